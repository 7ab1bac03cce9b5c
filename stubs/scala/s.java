// Stand-in for the renamed Scala library (see README): Option.
package scala;

public abstract class s implements Option {
    public abstract boolean a();
    public abstract Object c();
    public boolean d() { return !a(); }
    public boolean isEmpty() { return a(); }
    public Object get() { return c(); }
    public s a(j f) { return a() ? this : new ak(f.apply(c())); }
    public s b(i_2 alt) { return a() ? (s) alt.apply() : this; }

    public void e(j f) {
        if (d()) f.apply(c());
    }

    public scala.a.d.C h() { return a() ? scala.a.d.aa.a : scala.a.d.aa.a.d(c()); }
}
