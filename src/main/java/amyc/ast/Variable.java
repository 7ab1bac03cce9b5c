/*
 * A use of a local name: a String before name analysis, an Identifier after it.
 */
package amyc.ast;

public class Variable extends Expr {
    private final Object name;

    public Variable(TreeModule module, Object name) {
        this.name = name;
    }

    public Object name() {
        return this.name;
    }
}
