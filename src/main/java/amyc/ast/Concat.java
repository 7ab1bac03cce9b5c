/*
 * The concatenation of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class Concat extends BinaryOperator {
    public Concat(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
