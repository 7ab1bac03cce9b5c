// Stand-in for the renamed Scala library (see README): Seq, the parse forest type (lists implement it).
package scala.a.d;

public interface aI {
    boolean h();
    Object b(scala.j f, scala.a.CanBuildFrom cbf);
    Object c(scala.j f, scala.a.CanBuildFrom cbf);
    C e_();
}
