/*
 * A pattern that introduces a variable; name analysis binds its name for the case body.
 */
package amyc.ast;

public class IdPattern extends Pattern {
    private final Object name;

    public IdPattern(TreeModule module, Object name) {
        this.name = name;
    }

    public Object name() {
        return this.name;
    }
}
