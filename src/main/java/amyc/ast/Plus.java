/*
 * The addition of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class Plus extends BinaryOperator {
    public Plus(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
