/*
 * An integer literal, kept as a 32-bit Java int.
 */
package amyc.ast;

public class IntLiteral extends Literal {
    private final int value;

    public IntLiteral(TreeModule module, int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
