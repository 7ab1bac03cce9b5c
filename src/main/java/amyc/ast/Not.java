/*
 * The logical negation of one operand expression.
 */
package amyc.ast;

public class Not extends Expr {
    private final Expr expr;

    public Not(TreeModule module, Expr expr) {
        this.expr = expr;
    }

    public Expr expr() {
        return this.expr;
    }
}
