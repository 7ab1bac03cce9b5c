// Stand-in for the renamed Scala library (see README): the mutable Map companion.
package scala.a.e;

public final class bc {
    public static final bc a = new bc();

    public Object a(scala.a.d.C pairs) {
        bb r = new bb();
        for (Object p : pairs) r.e((scala.aq) p);
        return r;
    }
}
