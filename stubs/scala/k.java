// Stand-in for the renamed Scala library (see README): Function2.
package scala;

@FunctionalInterface
public interface k {
    Object apply(Object x, Object y);

    default j tupled() { return p -> apply(((aq) p).a(), ((aq) p).b()); }
}
