package app.grammar.util;

/**
 * Applies a step to a value until the result equals its input.
 */
public final class Fixpoint {
    public static final Fixpoint instance = new Fixpoint();

    public Object fixpoint(scala.Function1 step, Object seed) {
        Object current = seed;
        while (true) {
            Object next = step.apply(current);
            if (next.equals(current)) {
                return next;
            }
            current = next;
        }
    }
}
