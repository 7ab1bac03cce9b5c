/*
 * The strict less-than comparison of the left operand with the right one.
 */
package amyc.ast;

public class LessThan extends BinaryOperator {
    public LessThan(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
