/*
 * One case of a match: a pattern, and the body that may use the names the pattern binds.
 */
package amyc.ast;

public class MatchCase extends Tree {
    private final Pattern pattern;
    private final Expr body;

    public MatchCase(TreeModule module, Pattern pattern, Expr body) {
        this.pattern = pattern;
        this.body = body;
    }

    public Pattern pattern() {
        return this.pattern;
    }

    public Expr body() {
        return this.body;
    }
}
