// Stand-in for the renamed Scala library (see README): Some.
package scala;

import java.util.Objects;

public class ak extends s {
    private final Object value;

    public ak(Object x) {
        this.value = x;
    }

    public Object b() { return value; }
    public boolean a() { return false; }
    public Object c() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof ak && Objects.equals(value, ((ak) o).value); }

    @Override
    public int hashCode() { return Objects.hashCode(value) * 31 + 1; }

    @Override
    public String toString() { return "Some(" + value + ")"; }
}
