package amyc.ast;

/**
 * A type as written in the source, kept with its position.
 */
public class TypeTree extends Tree {
    private final Type tpe;

    public TypeTree(TreeModule module, Type tpe) {
        this.tpe = tpe;
    }

    public Type tpe() {
        return this.tpe;
    }
}
