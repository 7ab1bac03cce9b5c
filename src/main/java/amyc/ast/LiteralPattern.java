/*
 * A pattern made of one literal, which name analysis copies into the new tree.
 */
package amyc.ast;

public class LiteralPattern extends Pattern {
    private final Literal literal;

    public LiteralPattern(TreeModule module, Literal literal) {
        this.literal = literal;
    }

    public Literal literal() {
        return this.literal;
    }
}
