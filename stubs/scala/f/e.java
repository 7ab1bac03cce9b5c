// Stand-in for the renamed Scala library (see README): the ClassTag companion; a Class stands in for a ClassTag.
package scala.f;

public final class e {
    public static final e a = new e();

    public Class<?> a(Class<?> c) { return c; }
}
