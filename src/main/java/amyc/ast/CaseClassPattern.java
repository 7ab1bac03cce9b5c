/*
 * A pattern that names one constructor and gives one subpattern per field. Name analysis reports
 * an error when the counts differ.
 */
package amyc.ast;

public class CaseClassPattern extends Pattern {
    /**
     * A QualifiedName from the parser, the constructor's Identifier after name analysis.
     */
    private final Object constructor;
    private final scala.collection.immutable.List args;

    public CaseClassPattern(TreeModule module, Object constructor, scala.collection.immutable.List args) {
        this.constructor = constructor;
        this.args = args;
    }

    public Object constructor() {
        return this.constructor;
    }

    public scala.collection.immutable.List args() {
        return this.args;
    }
}
