// Stand-in for the renamed Scala library (see README): BoxedUnit.
package scala.g;

public final class g {
    public static final g a = new g();

    private g() {}

    @Override
    public String toString() { return "()"; }
}
