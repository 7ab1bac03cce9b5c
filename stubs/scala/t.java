// Stand-in for the renamed Scala library (see README): the Option companion (option2Iterable).
package scala;

public final class t {
    public static final t a = new t();

    public scala.a.I a(s o) { return o.h(); }
}
