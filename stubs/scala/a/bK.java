// Stand-in for the renamed Scala library (see README): TraversableLike.
package scala.a;

public interface bK {
    scala.a.d.C n(scala.j p);
    scala.a.d.N l(scala.j f);
    Object b(scala.j f, CanBuildFrom cbf);
}
