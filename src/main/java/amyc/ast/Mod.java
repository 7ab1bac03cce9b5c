/*
 * The remainder of the left operand divided by the right one.
 */
package amyc.ast;

public class Mod extends BinaryOperator {
    public Mod(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
