// Stand-in for the renamed Scala library (see README): immutable Map, insertion-ordered; it yields aq pairs.
package scala.a.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import scala.a.*;
import scala.j;
import scala.k;
import scala.s;

public final class N implements A, U, bM, Iterable<Object> {
    private final LinkedHashMap<Object, Object> map;

    N(LinkedHashMap<Object, Object> map) {
        this.map = map;
    }

    static N of(Iterable<?> pairs) {
        return new N(new LinkedHashMap<>()).plus(pairs);
    }

    private N plus(Iterable<?> pairs) {
        LinkedHashMap<Object, Object> r = new LinkedHashMap<>(map);
        for (Object p : pairs) r.put(((scala.aq) p).a(), ((scala.aq) p).b());
        return new N(r);
    }

    public Iterator<Object> iterator() { return e_().iterator(); }

    public Object apply(Object key) {
        if (!map.containsKey(key)) throw new NoSuchElementException("key not found: " + key);
        return map.get(key);
    }

    public boolean b(Object key) { return map.containsKey(key); }
    public s e(Object key) { return map.containsKey(key) ? new scala.ak(map.get(key)) : scala.q.a; }
    public Object a(Object key, scala.i_2 dflt) { return map.containsKey(key) ? map.get(key) : dflt.apply(); }
    public N a_(Object pair) { return plus(java.util.Collections.singletonList(pair)); }
    public N a(A xs) { return plus((Iterable<?>) xs); }
    public as B() { return new as(map.keySet()); }

    public C e_() {
        ArrayList<Object> l = new ArrayList<>();
        map.forEach((key, value) -> l.add(new scala.aq(key, value)));
        return C.of(l);
    }

    public Object b(j f, CanBuildFrom cbf) { return e_().b(f, cbf); }
    public Object a(scala.g.e pf, CanBuildFrom cbf) { return e_().a(pf, cbf); }
    public String a(String sep) { return e_().a(sep); }
    public N a(j ev) { return e_().a(ev); }
    public Object a(Class<?> tag) { return e_().a(tag); }
    public as L_() { return e_().L_(); }
    public Object c(Object z, k op) { return e_().c(z, op); }

    @Override
    public boolean equals(Object o) { return o instanceof N && map.equals(((N) o).map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    @Override
    public String toString() {
        ArrayList<Object> l = new ArrayList<>();
        map.forEach((key, value) -> l.add(key + " -> " + value));
        return C.mk(l, "Map(", ", ", ")");
    }
}
