// Stand-in for the renamed Scala library (see README): IterableLike.
package scala.a;

public interface K {
    Object a(m that, CanBuildFrom cbf);
    Object a_(CanBuildFrom cbf);
}
