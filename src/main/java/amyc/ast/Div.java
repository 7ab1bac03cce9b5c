/*
 * The division of the left operand by the right one.
 */
package amyc.ast;

public class Div extends BinaryOperator {
    public Div(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
