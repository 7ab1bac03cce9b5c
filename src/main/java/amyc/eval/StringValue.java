package amyc.eval;

/**
 * A String value. Strings are compared by reference, so it keeps Object's equals.
 */
public class StringValue extends Value {
    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
