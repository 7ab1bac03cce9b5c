// Stand-in for the renamed Scala library (see README): None; every None instance equals every other.
package scala;

import java.util.NoSuchElementException;

public class q extends s {
    public static final q a = new q();

    protected q() {}

    public boolean a() { return true; }
    public Object c() { throw new NoSuchElementException("None.get"); }

    @Override
    public boolean equals(Object o) { return o instanceof q; }

    @Override
    public int hashCode() { return 0x4e6f6e65; }

    @Override
    public String toString() { return "None"; }
}
