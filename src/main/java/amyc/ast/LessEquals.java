/*
 * The less-than-or-equal comparison of the left operand with the right one.
 */
package amyc.ast;

public class LessEquals extends BinaryOperator {
    public LessEquals(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
