/*
 * A string literal, holding its text as a Java String.
 */
package amyc.ast;

public class StringLiteral extends Literal {
    private final String value;

    public StringLiteral(TreeModule module, String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
