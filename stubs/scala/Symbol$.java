// Stand-in for the renamed Scala library (see README): the Symbol companion under its own name.
package scala;

public final class Symbol$ {
    public static final Symbol$ MODULE$ = new Symbol$();

    public Option unapply(Symbol s) { return s == null ? None$.MODULE$ : new Some(s.name()); }
}
