/*
 * A pattern that binds no name and carries no data.
 */
package amyc.ast;

public class WildcardPattern extends Pattern {
    public WildcardPattern(TreeModule module) {
    }
}
