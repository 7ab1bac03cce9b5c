// Stand-in for the renamed Scala library (see README): mutable Stack (LIFO).
package scala.a.e;

import java.util.Iterator;
import java.util.LinkedList;

public final class bL implements Iterable<Object> {
    private final LinkedList<Object> items = new LinkedList<>();

    bL() {}

    public Iterator<Object> iterator() { return items.iterator(); }

    public bL d(Object x) {
        items.push(x);
        return this;
    }

    public Object M() { return items.pop(); }
    public boolean h() { return items.isEmpty(); }
}
