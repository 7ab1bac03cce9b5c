// Stand-in for the renamed Scala library (see README): SeqLike.
package scala.a;

public interface aG {
    int d(int len);
    Object g(int idx);
    scala.s f(scala.j p);
}
