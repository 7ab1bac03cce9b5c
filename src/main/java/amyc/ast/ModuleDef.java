package amyc.ast;

/**
 * An object with its definitions and the optional expression that runs when the program starts.
 */
public class ModuleDef extends Definition {
    private final Object name;
    private final scala.collection.immutable.List defs;
    private final scala.Option optExpr;

    public ModuleDef(TreeModule module, Object name, scala.collection.immutable.List defs, scala.Option optExpr) {
        this.name = name;
        this.defs = defs;
        this.optExpr = optExpr;
    }

    public Object name() {
        return this.name;
    }

    public scala.collection.immutable.List defs() {
        return this.defs;
    }

    public scala.Option optExpr() {
        return this.optExpr;
    }
}
