/*
 * Two expressions run in order, first and then second. Name analysis resolves both in the same
 * scope.
 */
package amyc.ast;

public class Sequence extends Expr {
    private final Expr first;
    private final Expr second;

    public Sequence(TreeModule module, Expr first, Expr second) {
        this.first = first;
        this.second = second;
    }

    public Expr first() {
        return this.first;
    }

    public Expr second() {
        return this.second;
    }
}
