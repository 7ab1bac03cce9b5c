// Stand-in for the renamed Scala library (see README): the Left companion.
package scala.i;

public final class e {
    public f a(Object v) { return new f(v); }
}
