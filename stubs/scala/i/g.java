// Stand-in for the renamed Scala library (see README): the Right companion.
package scala.i;

public final class g {
    public h a(Object v) { return new h(v); }
}
