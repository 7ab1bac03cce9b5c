// Stand-in for the renamed Scala library (see README): the scala package object (Seq, Left, Right).
package scala;

public final class aw {
    public static final aw a = new aw();
    private final scala.i.e left = new scala.i.e();
    private final scala.i.g right = new scala.i.g();

    public scala.a.d.aJ b() { return scala.a.d.aJ.a; }
    public scala.i.e f() { return left; }
    public scala.i.g g() { return right; }
}
