package amyc.ast;

/**
 * The whole program: its modules, in the order of the source files.
 */
public class Program extends Tree {
    private final scala.a.d.C modules;

    public Program(TreeModule module, scala.a.d.C modules) {
        this.modules = modules;
    }

    public scala.a.d.C modules() {
        return this.modules;
    }
}
