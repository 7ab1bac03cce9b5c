// Stand-in for the renamed Scala library (see README): immutable List.
package scala.a.d;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.StringJoiner;
import scala.a.*;
import scala.j;
import scala.k;
import scala.s;

public abstract class C implements A, m, I, K, aG, aT, bK, bM, scala.a.c.y, w, aI, Iterable<Object> {
    private static final Object NONE = new Object();
    private static final j MISS = x -> NONE;

    C() {}

    static C of(List<?> xs) {
        C r = aa.a;
        for (int i = xs.size() - 1; i >= 0; i--) r = new a_2(xs.get(i), r);
        return r;
    }

    static ArrayList<Object> copy(Iterable<?> xs) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : xs) l.add(x);
        return l;
    }

    static Object build(CanBuildFrom cbf, List<Object> xs) {
        return cbf == CanBuildFrom.SET ? new as(xs) : cbf == CanBuildFrom.MAP ? N.of(xs) : of(xs);
    }

    static String mk(Iterable<?> xs, String st, String sep, String end) {
        StringJoiner sj = new StringJoiner(sep, st, end);
        for (Object x : xs) sj.add(String.valueOf(x));
        return sj.toString();
    }

    private static Iterable<?> items(Object o) {
        return o instanceof s ? ((s) o).h() : (Iterable<?>) o;
    }

    private static boolean test(j p, Object x) {
        return scala.g.h.a(p.apply(x));
    }

    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private C c = C.this;
            public boolean hasNext() { return c instanceof a_2; }
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                Object x = c.j();
                c = ((a_2) c).N();
                return x;
            }
        };
    }

    public int o() {
        int n = 0;
        for (C c = this; c instanceof a_2; c = ((a_2) c).N()) n++;
        return n;
    }

    public int length() { return o(); }
    public boolean h() { return !(this instanceof a_2); }
    public boolean p() { return this instanceof a_2; }
    public int d(int len) { return Integer.compare(o(), len); }

    public Object j() { throw new NoSuchElementException("head of empty list"); }

    public Object I_() {
        if (h()) throw new NoSuchElementException("last of empty list");
        C c = this;
        while (((a_2) c).N() instanceof a_2) c = ((a_2) c).N();
        return c.j();
    }

    public s H() { return h() ? scala.q.a : new scala.ak(j()); }

    public Object g(int i) {
        C c = this;
        for (int n = i; n > 0 && c instanceof a_2; n--) c = ((a_2) c).N();
        if (i < 0 || !(c instanceof a_2)) throw new IndexOutOfBoundsException(String.valueOf(i));
        return c.j();
    }

    public boolean c(Object x) {
        for (Object y : this) if (Objects.equals(x, y)) return true;
        return false;
    }

    public boolean d(j p) {
        for (Object x : this) if (!test(p, x)) return false;
        return true;
    }

    public boolean e(j p) {
        for (Object x : this) if (test(p, x)) return true;
        return false;
    }

    public s f(j p) {
        for (Object x : this) if (test(p, x)) return new scala.ak(x);
        return scala.q.a;
    }

    public void c(j f) {
        for (Object x : this) f.apply(x);
    }

    public C d(Object x) { return new a_2(x, this); }

    public Object a(Object x, CanBuildFrom cbf) {
        ArrayList<Object> l = copy(this);
        l.add(0, x);
        return build(cbf, l);
    }

    public Object b(Object x, CanBuildFrom cbf) {
        ArrayList<Object> l = copy(this);
        l.add(x);
        return build(cbf, l);
    }

    public Object b(j f, CanBuildFrom cbf) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : this) l.add(f.apply(x));
        return build(cbf, l);
    }

    public Object c(j f, CanBuildFrom cbf) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : this) for (Object y : items(f.apply(x))) l.add(y);
        return build(cbf, l);
    }

    public C j(j asTrav) { return (C) c(asTrav, CanBuildFrom.LIST); }

    public Object c(Object z, k op) {
        Object acc = z;
        for (Object x : this) acc = op.apply(acc, x);
        return acc;
    }

    public Object a(Object z, k op) {
        ArrayList<Object> l = copy(this);
        Object acc = z;
        for (int i = l.size() - 1; i >= 0; i--) acc = op.apply(l.get(i), acc);
        return acc;
    }

    public Object a(scala.g.e pf, CanBuildFrom cbf) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : this) {
            Object r = pf.a(x, MISS);
            if (r != NONE) l.add(r);
        }
        return build(cbf, l);
    }

    public s a_(scala.g.e pf) {
        for (Object x : this) {
            Object r = pf.a(x, MISS);
            if (r != NONE) return new scala.ak(r);
        }
        return scala.q.a;
    }

    public Object a(A xs, CanBuildFrom cbf) {
        ArrayList<Object> l = copy(this);
        for (Object x : (Iterable<?>) xs) l.add(x);
        return build(cbf, l);
    }

    public Object a(m that, CanBuildFrom cbf) {
        ArrayList<Object> l = new ArrayList<>();
        Iterator<?> ys = ((Iterable<?>) that).iterator();
        for (Object x : this) {
            if (!ys.hasNext()) break;
            l.add(new scala.aq(x, ys.next()));
        }
        return build(cbf, l);
    }

    public Object a_(CanBuildFrom cbf) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : this) l.add(new scala.aq(x, l.size()));
        return build(cbf, l);
    }

    public N a(j ev) { return N.of((C) b(ev, CanBuildFrom.LIST)); }

    public scala.aq i(j asPair) {
        ArrayList<Object> l = new ArrayList<>(), r = new ArrayList<>();
        for (Object x : this) {
            scala.aq t = (scala.aq) asPair.apply(x);
            l.add(t.a());
            r.add(t.b());
        }
        return new scala.aq(of(l), of(r));
    }

    public C j(int n) {
        ArrayList<Object> l = copy(this);
        return of(l.subList(0, Math.max(0, Math.min(n, l.size()))));
    }

    public C k(int n) {
        C c = this;
        for (int i = n; i > 0 && c instanceof a_2; i--) c = ((a_2) c).N();
        return c;
    }

    public C l(int n) {
        ArrayList<Object> l = copy(this);
        return of(l.subList(Math.min(l.size(), Math.max(0, l.size() - n)), l.size()));
    }

    public C S() {
        C r = aa.a;
        for (Object x : this) r = new a_2(x, r);
        return r;
    }

    private C filter(j p, boolean keep) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : this) if (test(p, x) == keep) l.add(x);
        return of(l);
    }

    public Object k(j p) { return filter(p, true); }
    public C n(j p) { return filter(p, true); }
    public Object h(j p) { return filter(p, false); }

    public N l(j f) {
        LinkedHashMap<Object, ArrayList<Object>> g = new LinkedHashMap<>();
        for (Object x : this) g.computeIfAbsent(f.apply(x), key -> new ArrayList<>()).add(x);
        LinkedHashMap<Object, Object> r = new LinkedHashMap<>();
        g.forEach((key, xs) -> r.put(key, of(xs)));
        return new N(r);
    }

    public Object E() { return of(new ArrayList<>(new LinkedHashSet<>(copy(this)))); }

    public String a(String sep) { return mk(this, "", sep, ""); }
    public String a(String st, String sep, String end) { return mk(this, st, sep, end); }

    public Object a(Class<?> tag) {
        ArrayList<Object> l = copy(this);
        Object arr = Array.newInstance(tag, l.size());
        for (int i = 0; i < l.size(); i++) Array.set(arr, i, l.get(i));
        return arr;
    }

    public as L_() { return new as(this); }
    public C e_() { return this; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof C)) return false;
        C x = this, y = (C) o;
        for (; x instanceof a_2 && y instanceof a_2; x = ((a_2) x).N(), y = ((a_2) y).N()) {
            if (!Objects.equals(x.j(), y.j())) return false;
        }
        return x.h() && y.h();
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (Object x : this) hash = 31 * hash + Objects.hashCode(x);
        return hash;
    }

    @Override
    public String toString() { return mk(this, "List(", ", ", ")"); }
}
