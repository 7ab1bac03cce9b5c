package amyc.constraint;

import amyc.ast.Type;

/**
 * An unknown type, solved by unification. Two type variables are equal when their ids are.
 */
public class TypeVariable extends Type {
    private final int id;

    public TypeVariable(int id) {
        this.id = id;
    }

    public int id() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeVariable && ((TypeVariable) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return "T" + this.id;
    }
}
