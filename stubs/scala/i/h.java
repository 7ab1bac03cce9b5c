// Stand-in for the renamed Scala library (see README): Right.
package scala.i;

public final class h extends c_2 {
    private final Object value;

    public h(Object v) {
        this.value = v;
    }

    public Object a() { return value; }
}
