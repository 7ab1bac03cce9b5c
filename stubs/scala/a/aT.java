// Stand-in for the renamed Scala library (see README): SeqLike (distinct).
package scala.a;

public interface aT {
    Object E();
}
