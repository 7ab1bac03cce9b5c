package app.grammar.util;

import app.grammar.Counter;

/**
 * Names for generated nonterminals, and the text of a terminal set in conflict messages.
 */
public final class Formatter {
    public static final Formatter INSTANCE = new Formatter();

    /**
     * A fresh name on every call: the given name (or "N") followed by a dash and a new number.
     */
    public String format(scala.s name) {
        return (name.d() ? name.c() : "N") + "-" + Counter.instance.nextValue();
    }

    public String format(scala.a.d.C set) {
        return set.a("{", ", ", "}");
    }
}
