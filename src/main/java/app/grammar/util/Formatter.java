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
    public String format(scala.Option name) {
        return (name.isDefined() ? name.get() : "N") + "-" + Counter.instance.nextValue();
    }

    public String format(scala.collection.immutable.List set) {
        return set.mkString("{", ", ", "}");
    }
}
