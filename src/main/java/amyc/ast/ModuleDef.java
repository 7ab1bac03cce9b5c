package amyc.ast;

/**
 * An object with its definitions and the optional expression that runs when the program starts.
 */
public class ModuleDef extends Definition {
    private final Object name;
    private final scala.a.d.C defs;
    private final scala.s optExpr;

    public ModuleDef(TreeModule module, Object name, scala.a.d.C defs, scala.s optExpr) {
        this.name = name;
        this.defs = defs;
        this.optExpr = optExpr;
    }

    public Object name() {
        return this.name;
    }

    public scala.a.d.C defs() {
        return this.defs;
    }

    public scala.s optExpr() {
        return this.optExpr;
    }
}
