// Stand-in for the renamed Scala library (see README): the set operations of a Set.
package scala.a;

public interface bx {
    boolean b(Object x);
    Object d(Object x);
    boolean h();
    void c(scala.j f);
    int o();
    scala.a.d.C k();
    Object a(A xs);
}
