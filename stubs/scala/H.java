// Stand-in for the renamed Scala library (see README): any2stringadd.
package scala;

public final class H {
    public static final H a = new H();

    public String a(Object self, String other) { return self + other; }
}
