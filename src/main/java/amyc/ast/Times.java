/*
 * The multiplication of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class Times extends BinaryOperator {
    public Times(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
