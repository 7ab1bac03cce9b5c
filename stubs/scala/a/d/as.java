// Stand-in for the renamed Scala library (see README): immutable Set, insertion-ordered.
package scala.a.d;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import scala.a.*;
import scala.j;
import scala.k;

public final class as implements A, u, bx, bz, bM, j, Iterable<Object> {
    static final as EMPTY = new as(aa.a);

    private final LinkedHashSet<Object> set = new LinkedHashSet<>();

    as(Iterable<?> xs) {
        for (Object x : xs) set.add(x);
    }

    private as with(Iterable<?> xs) {
        as r = new as(this);
        for (Object x : xs) r.set.add(x);
        return r;
    }

    public Iterator<Object> iterator() { return java.util.Collections.unmodifiableSet(set).iterator(); }

    public Object apply(Object x) { return set.contains(x); }
    public boolean b(Object x) { return set.contains(x); }
    public boolean c(Object x) { return set.contains(x); }
    public as d(Object x) { return set.contains(x) ? this : with(java.util.Collections.singletonList(x)); }
    public as a(A xs) { return with((Iterable<?>) xs); }

    public as a(u that) {
        Set<Object> other = new HashSet<>(C.copy((Iterable<?>) that));
        as r = new as(this);
        r.set.retainAll(other);
        return r;
    }

    public boolean h() { return set.isEmpty(); }
    public boolean p() { return !set.isEmpty(); }
    public int o() { return set.size(); }
    public C e_() { return C.of(C.copy(set)); }
    public C k() { return e_(); }
    public as L_() { return this; }
    public void c(j f) { e_().c(f); }
    public Object b(j f, CanBuildFrom cbf) { return e_().b(f, cbf); }
    public Object h(j p) { return new as((C) e_().h(p)); }
    public String a(String sep) { return e_().a(sep); }
    public N a(j ev) { return e_().a(ev); }
    public Object a(Class<?> tag) { return e_().a(tag); }
    public Object c(Object z, k op) { return e_().c(z, op); }

    @Override
    public boolean equals(Object o) { return o instanceof as && set.equals(((as) o).set); }

    @Override
    public int hashCode() { return set.hashCode(); }

    @Override
    public String toString() { return C.mk(set, "Set(", ", ", ")"); }
}
