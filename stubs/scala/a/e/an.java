// Stand-in for the renamed Scala library (see README): mutable Map, base of the chart cells.
package scala.a.e;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class an implements Iterable<Object> {
    protected final Map<Object, Object> map = new LinkedHashMap<>();

    public Iterator<Object> iterator() { return bb.pairs(map); }

    public scala.s e(Object key) { return map.containsKey(key) ? new scala.ak(map.get(key)) : scala.q.a; }
}
