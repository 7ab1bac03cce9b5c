/*
 * Keeps one entry per head in insertion order of heads. Adding to an existing head builds a new
 * Scala set with the item added and stores it back.
 */
package app.grammar.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import app.grammar.Nonterminal;
import scala.collection.immutable.Set;
import scala.Some;
import scala.Tuple2;

/**
 * The items of one chart span: for each head, the set of (rule, split offset) pairs found for it.
 */
public class ChartCell {
    private final Map<Nonterminal, Set> items = new LinkedHashMap<>();

    public ChartCell addBinding(Nonterminal head, Tuple2 item) {
        // E.g. adding (r, 1) twice under S leaves one item, since Scala sets drop duplicates.
        this.items.put(head, this.items.containsKey(head) ? ((scala.collection.immutable.Set) ((scala.collection.GenSetLike) this.items.get(head)).$plus(item)) : scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Object[]{item})));
        return this;
    }

    public boolean contains(Nonterminal head) {
        return this.items.containsKey(head);
    }

    /**
     * An absent head gives None rather than null.
     */
    public scala.Option get(Nonterminal head) {
        return this.items.containsKey(head) ? new Some(this.items.get(head)) : scala.None$.MODULE$;
    }

    public Set keySet() {
        // Copies the keys into a new immutable set, so later addBinding calls leave it unchanged.
        return scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(this.items.keySet().toArray()));
    }
}
