/*
 * A true or false literal, kept as a primitive boolean.
 */
package amyc.ast;

public class BooleanLiteral extends Literal {
    private final boolean value;

    public BooleanLiteral(TreeModule module, boolean value) {
        this.value = value;
    }

    public boolean value() {
        return this.value;
    }
}
