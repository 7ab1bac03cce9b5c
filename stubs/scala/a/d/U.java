// Stand-in for the renamed Scala library (see README): MapLike (the ++ of a Map).
package scala.a.d;

public interface U {
    U a(scala.a.A xs);
}
