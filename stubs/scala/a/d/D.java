// Stand-in for the renamed Scala library (see README): the List companion.
package scala.a.d;

import java.util.ArrayList;
import scala.a.CanBuildFrom;

public final class D {
    public static final D a = new D();

    public Object a(int n, scala.i_2 elem) {
        ArrayList<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(elem.apply());
        return C.of(l);
    }

    public scala.Some b(C xs) { return new scala.Some(xs); }
    public C c(C xs) { return xs; }
    public CanBuildFrom d() { return CanBuildFrom.LIST; }
}
