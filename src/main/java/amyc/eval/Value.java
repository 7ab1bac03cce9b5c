package amyc.eval;

/**
 * A value of the interpreted program. Each kind prints as it would be written in the source.
 */
public abstract class Value {
    public int asInt() {
        return ((IntValue) this).getValue();
    }

    public boolean asBoolean() {
        return ((BooleanValue) this).getValue();
    }

    public String asString() {
        return ((StringValue) this).toString();
    }
}
