// Stand-in for the renamed Scala library (see README): None under its own name (a second, equal instance).
package scala;

public final class None$ extends q {
    public static final None$ MODULE$ = new None$();

    private None$() {}
}
