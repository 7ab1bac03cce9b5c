package amyc.ast;

public class CaseClassPattern extends Pattern {
    private final Object constructor;
    private final scala.a.d.C args;

    public CaseClassPattern(TreeModule module, Object constructor, scala.a.d.C args) {
        this.constructor = constructor;
        this.args = args;
    }

    public Object constructor() {
        return this.constructor;
    }

    public scala.a.d.C args() {
        return this.args;
    }
}
