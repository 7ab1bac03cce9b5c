// Stand-in for the renamed Scala library (see README): ArrayOps.
package scala.a.e;

import java.util.Arrays;

public final class K {
    private final Object[] arr;

    public K(Object[] arr) {
        this.arr = arr;
    }

    public int o() { return arr.length; }

    public Object a_(int from, int until) {
        int lo = Math.max(0, Math.min(from, arr.length));
        return Arrays.copyOfRange(arr, lo, Math.max(lo, Math.min(until, arr.length)));
    }
}
