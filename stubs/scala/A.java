// Stand-in for the renamed Scala library (see README): Predef.
package scala;

public final class A {
    public static final A a = new A();
    private static final j IDENTITY = x -> x;

    public scala.a.d.C a(Object[] xs) { return a((Object) xs); }

    public scala.a.d.C a(Object array) {
        scala.a.d.C r = scala.a.d.aa.a;
        for (int i = java.lang.reflect.Array.getLength(array) - 1; i >= 0; i--) r = r.d(java.lang.reflect.Array.get(array, i));
        return r;
    }

    public String a(String s) { return s; }
    public int a(int i) { return i; }
    public scala.a.d.O b() { return scala.a.d.O.a; }
    public Object b(Object x) { return x; }
    public Object[] b(Object[] xs) { return xs; }
    public scala.a.d.at c() { return scala.a.d.at.a; }

    public void c(boolean cond) {
        if (!cond) throw new AssertionError("assertion failed");
    }

    public Object c(Object x) { return x; }
    public void d(Object x) { System.out.println(x); }
    public j f() { return IDENTITY; }
}
