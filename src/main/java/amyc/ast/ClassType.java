package amyc.ast;

/**
 * The type of an abstract class, named by a QualifiedName before name analysis and by an
 * Identifier after it.
 */
public class ClassType extends Type {
    private final Object qname;

    public ClassType(Object qname) {
        this.qname = qname;
    }

    public Object qname() {
        return this.qname;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassType && ((ClassType) other).qname.equals(this.qname);
    }

    @Override
    public int hashCode() {
        return this.qname.hashCode();
    }

    @Override
    public String toString() {
        return this.qname.toString();
    }
}
