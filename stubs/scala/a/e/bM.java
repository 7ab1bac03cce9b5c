// Stand-in for the renamed Scala library (see README): the mutable Stack companion; the first element is the top.
package scala.a.e;

public final class bM {
    public static final bM a = new bM();

    public Object a(scala.a.d.C xs) {
        bL r = new bL();
        for (Object x : xs.S()) r.d(x);
        return r;
    }
}
