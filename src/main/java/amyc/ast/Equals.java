/*
 * The equality test of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class Equals extends BinaryOperator {
    public Equals(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
