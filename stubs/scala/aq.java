// Stand-in for the renamed Scala library (see README): Tuple2.
package scala;

import java.util.Objects;

public class aq {
    private final Object x;
    private final Object y;

    public aq(Object x, Object y) {
        this.x = x;
        this.y = y;
    }

    public Object a() { return x; }
    public Object b() { return y; }
    public int d() { return scala.g.h.e(x); }
    public int i() { return scala.g.h.e(y); }

    @Override
    public boolean equals(Object o) { return o instanceof aq && Objects.equals(x, ((aq) o).x) && Objects.equals(y, ((aq) o).y); }

    @Override
    public int hashCode() { return Objects.hash(x, y); }

    @Override
    public String toString() { return "(" + x + "," + y + ")"; }
}
