package amyc.ast;

/**
 * The whole program: its modules, in the order of the source files.
 */
public class Program extends Tree {
    private final scala.collection.immutable.List modules;

    public Program(TreeModule module, scala.collection.immutable.List modules) {
        this.modules = modules;
    }

    public scala.collection.immutable.List modules() {
        return this.modules;
    }
}
