/*
 * A pattern match: one scrutinee and its list of MatchCase. Name analysis gives each case its own
 * copy of the enclosing scope.
 */
package amyc.ast;

public class Match extends Expr {
    private final Expr scrutinee;
    private final scala.collection.immutable.List cases;

    public Match(TreeModule module, Expr scrutinee, scala.collection.immutable.List cases) {
        this.scrutinee = scrutinee;
        this.cases = cases;
    }

    public Expr scrutinee() {
        return this.scrutinee;
    }

    public scala.collection.immutable.List cases() {
        return this.cases;
    }
}
