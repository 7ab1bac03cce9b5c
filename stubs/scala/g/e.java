// Stand-in for the renamed Scala library (see README): AbstractPartialFunction.
package scala.g;

public abstract class e {
    public abstract boolean a_(Object x);
    public abstract Object a(Object x, scala.j dflt);
}
