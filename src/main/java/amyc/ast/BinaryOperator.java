package amyc.ast;

/**
 * The base of the binary operators: each has a left and a right operand.
 */
public abstract class BinaryOperator extends Expr {
    private final Expr lhs;
    private final Expr rhs;

    protected BinaryOperator(Expr lhs, Expr rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public Expr lhs() {
        return this.lhs;
    }

    public Expr rhs() {
        return this.rhs;
    }
}
