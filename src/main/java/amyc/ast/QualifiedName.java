package amyc.ast;

/**
 * A name as written in the source, with the module that qualifies it, if any.
 */
public final class QualifiedName {
    private final scala.Option module;
    private final String name;

    public QualifiedName(scala.Option module, String name) {
        this.module = module;
        this.name = name;
    }

    public scala.Option module() {
        return this.module;
    }

    public String name() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.module.isEmpty() ? this.name : this.module.get() + "." + this.name;
    }
}
