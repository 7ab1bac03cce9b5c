// Stand-in for the renamed Scala library (see README): LazyRef.
package scala.g;

public final class k {
    private boolean initialized;
    private Object value;

    public boolean a() { return initialized; }
    public Object b() { return value; }

    public Object a(Object v) {
        value = v;
        initialized = true;
        return v;
    }
}
