/*
 * The disjunction of two operands, which BinaryOperator holds.
 */
package amyc.ast;

public class Or extends BinaryOperator {
    public Or(TreeModule module, Expr lhs, Expr rhs) {
        super(lhs, rhs);
    }
}
