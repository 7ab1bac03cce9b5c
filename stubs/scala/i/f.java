// Stand-in for the renamed Scala library (see README): Left.
package scala.i;

public final class f extends c_2 {
    private final Object value;

    public f(Object v) {
        this.value = v;
    }

    public Object a() { return value; }
}
