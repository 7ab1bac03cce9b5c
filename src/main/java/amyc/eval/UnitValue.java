/*
 * The single unit value, shared through INSTANCE, because the private constructor allows no other
 * instance.
 */
package amyc.eval;

public final class UnitValue extends Value {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
