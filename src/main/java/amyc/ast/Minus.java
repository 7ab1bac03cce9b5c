/*
 * The subtraction of the right operand from the left one.
 */
package amyc.ast;

public class Minus extends BinaryOperator {
    public Minus(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
