// Stand-in for the renamed Scala library (see README): SetLike.
package scala.a;

public interface bz {
    Object a(A xs);
    boolean c(Object x);
}
