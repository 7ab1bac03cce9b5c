// Stand-in for the renamed Scala library (see README): Product, implemented by the case classes.
package scala;

public interface I {
    String e();
    int r_();
    Object a(int n);
    scala.a.ak s_();
    boolean a(Object that);

    static void c(I self) {}
}
