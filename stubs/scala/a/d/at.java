// Stand-in for the renamed Scala library (see README): the immutable Set companion.
package scala.a.d;

import scala.a.CanBuildFrom;

public final class at {
    public static final at a = new at();

    public CanBuildFrom f() { return CanBuildFrom.SET; }
    public as a(C xs) { return new as(xs); }
    public as e() { return as.EMPTY; }
}
