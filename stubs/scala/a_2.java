// Stand-in for the renamed Scala library (see README): the Array companion (ofDim).
package scala;

public final class a_2 {
    public static final a_2 a = new a_2();

    public Object a(int n1, int n2, Class<?> tag) { return java.lang.reflect.Array.newInstance(tag, n1, n2); }
}
