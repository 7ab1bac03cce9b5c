// Stand-in for the renamed Scala library (see README): Tuple3.
package scala;

import java.util.Objects;

public class at {
    private final Object x;
    private final Object y;
    private final Object z;

    public at(Object x, Object y, Object z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Object a() { return x; }
    public Object b() { return y; }
    public Object c() { return z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof at && Objects.equals(x, ((at) o).x) && Objects.equals(y, ((at) o).y) && Objects.equals(z, ((at) o).z);
    }

    @Override
    public int hashCode() { return Objects.hash(x, y, z); }

    @Override
    public String toString() { return "(" + x + "," + y + "," + z + ")"; }
}
