// Stand-in for the renamed Scala library (see README): mutable HashSet, insertion-ordered.
package scala.a.e;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class aY implements Iterable<Object> {
    private final LinkedHashSet<Object> set = new LinkedHashSet<>();

    public aY() {}

    public Iterator<Object> iterator() { return set.iterator(); }

    public aY d(Object x) {
        set.add(x);
        return this;
    }

    public void c(scala.j f) {
        for (Object x : set) f.apply(x);
    }
}
