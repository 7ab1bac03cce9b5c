/*
 * A local binding: value is bound to paramDef's name within body only. Name analysis resolves
 * value before binding the name, so value cannot refer to it.
 */
package amyc.ast;

public class Let extends Expr {
    private final ParamDef paramDef;
    private final Expr value;
    private final Expr body;

    public Let(TreeModule module, ParamDef paramDef, Expr value, Expr body) {
        this.paramDef = paramDef;
        this.value = value;
        this.body = body;
    }

    public ParamDef paramDef() {
        return this.paramDef;
    }

    public Expr value() {
        return this.value;
    }

    public Expr body() {
        return this.body;
    }
}
