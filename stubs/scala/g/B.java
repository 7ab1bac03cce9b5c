// Stand-in for the renamed Scala library (see README): Statics (hash mixing).
package scala.g;

public final class B {
    public static int a(int h, int d) { return Integer.rotateLeft(h ^ d * 0x9e3779b9, 13) * 5 + 0x6b43a9b5; }
    public static int c(int h, int len) { return h ^ len; }
}
