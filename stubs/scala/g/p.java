// Stand-in for the renamed Scala library (see README): ObjectRef.
package scala.g;

public final class p {
    public Object a;

    private p(Object v) {
        this.a = v;
    }

    public static p a(Object v) { return new p(v); }
}
