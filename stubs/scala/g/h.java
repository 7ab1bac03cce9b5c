// Stand-in for the renamed Scala library (see README): BoxesRunTime (null-safe).
package scala.g;

import java.util.Objects;

public final class h {
    public static Integer a(int i) { return i; }
    public static Boolean a(boolean b) { return b; }
    public static Character a(char c) { return c; }
    public static boolean a(Object o) { return o != null && (Boolean) o; }
    public static boolean a(Object x, Object y) { return Objects.equals(x, y); }

    public static int e(Object o) {
        if (o == null) return 0;
        return o instanceof Character ? (Character) o : ((Number) o).intValue();
    }
}
