// Stand-in for the renamed Scala library (see README): TraversableOnce.
package scala.a;

public interface bM {
    String a(String sep);
    scala.a.d.N a(scala.j ev);
    Object a(Class<?> tag);
    scala.a.d.as L_();
    Object c(Object z, scala.k op);
    scala.a.d.C e_();
}
