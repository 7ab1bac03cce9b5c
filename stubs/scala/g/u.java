// Stand-in for the renamed Scala library (see README): RichInt (from to to, inclusive).
package scala.g;

public final class u {
    public static final u a = new u();

    public scala.a.d.IntRange d(int from, int to) { return new scala.a.d.IntRange(from, to); }
}
