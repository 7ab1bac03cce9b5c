// Stand-in for the renamed Scala library (see README): the Symbol companion.
package scala;

public final class ap {
    public static final ap a = new ap();

    public Symbol a(String name) { return Symbol.intern(name); }
}
