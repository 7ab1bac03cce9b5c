/*
 * The arithmetic negation of one operand expression.
 */
package amyc.ast;

public class Neg extends Expr {
    private final Expr expr;

    public Neg(TreeModule module, Expr expr) {
        this.expr = expr;
    }

    public Expr expr() {
        return this.expr;
    }
}
