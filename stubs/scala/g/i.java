// Stand-in for the renamed Scala library (see README): IntRef.
package scala.g;

public final class i {
    public int a;

    private i(int v) {
        this.a = v;
    }

    public static i a(int v) { return new i(v); }
}
