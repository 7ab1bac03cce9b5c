// Stand-in for the renamed Scala library (see README): an inclusive Int range (from to to).
package scala.a.d;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntRange implements Iterable<Object> {
    private final int from;
    private final int to;

    public IntRange(int from, int to) {
        this.from = from;
        this.to = to;
    }

    private C all() {
        ArrayList<Object> l = new ArrayList<>();
        for (long i = from; i <= to; i++) l.add((int) i);
        return C.of(l);
    }

    public Iterator<Object> iterator() { return all().iterator(); }

    public void o(scala.g.a.B f) {
        for (long i = from; i <= to; i++) f.a((int) i);
    }

    public void c(scala.j f) { all().c(f); }
    public Object b(scala.j f, scala.a.CanBuildFrom cbf) { return all().b(f, scala.a.CanBuildFrom.LIST); }
    public Object c(scala.j f, scala.a.CanBuildFrom cbf) { return all().c(f, scala.a.CanBuildFrom.LIST); }
}
