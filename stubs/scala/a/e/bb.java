// Stand-in for the renamed Scala library (see README): mutable Map, insertion-ordered.
package scala.a.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class bb implements Iterable<Object> {
    private final Map<Object, Object> map = new LinkedHashMap<>();

    bb() {}

    static Iterator<Object> pairs(Map<Object, Object> map) {
        ArrayList<Object> l = new ArrayList<>();
        map.forEach((key, value) -> l.add(new scala.aq(key, value)));
        return l.iterator();
    }

    public Iterator<Object> iterator() { return pairs(map); }

    public Object a(Object key, scala.i_2 dflt) { return map.containsKey(key) ? map.get(key) : dflt.apply(); }

    public bb e(scala.aq kv) {
        map.put(kv.a(), kv.b());
        return this;
    }
}
