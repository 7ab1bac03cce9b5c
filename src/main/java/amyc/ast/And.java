/*
 * The conjunction of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class And extends BinaryOperator {
    public And(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
