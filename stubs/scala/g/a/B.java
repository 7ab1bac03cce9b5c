// Stand-in for the renamed Scala library (see README): an (int) => Unit function.
package scala.g.a;

@FunctionalInterface
public interface B {
    void a(int v);
}
