// Stand-in for the renamed Scala library (see README): StringOps.
package scala.a.d;

public final class aZ {
    private final String s;

    public aZ(String s) {
        this.s = s;
    }

    public String h(int n) { return n <= 0 ? "" : s.repeat(n); }
    public boolean c(Object elem) { return elem instanceof Character && s.indexOf((Character) elem) >= 0; }
    public scala.i.c.a_2 T() { return new scala.i.c.a_2(s); }
    public int U() { return Integer.parseInt(s); }
}
