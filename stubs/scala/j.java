// Stand-in for the renamed Scala library (see README): Function1.
package scala;

@FunctionalInterface
public interface j {
    Object apply(Object x);

    default j andThen(j g) { return x -> g.apply(apply(x)); }
}
