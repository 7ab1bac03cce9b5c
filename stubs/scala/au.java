// Stand-in for the renamed Scala library (see README): Tuple4.
package scala;

import java.util.Arrays;

public class au {
    private final Object[] items;

    public au(Object w, Object x, Object y, Object z) {
        this.items = new Object[] {w, x, y, z};
    }

    public Object a() { return items[0]; }

    @Override
    public boolean equals(Object o) { return o instanceof au && Arrays.equals(items, ((au) o).items); }

    @Override
    public int hashCode() { return Arrays.hashCode(items); }

    @Override
    public String toString() { return "(" + items[0] + "," + items[1] + "," + items[2] + "," + items[3] + ")"; }
}
