package app.grammar;

import scala.collection.immutable.Set;
import scala.Serializable;

/**
 * Collects the head of each rule whose body holds only terminals and nonterminals of the known set.
 */
public final class HeadCollector extends scala.runtime.AbstractPartialFunction implements Serializable {
    private final Set known;

    @Override
    public final boolean isDefinedAt(Object value) {
        return Simplifier.bodyInSet(this.known, (Rule) value);
    }

    @Override
    public final Object applyOrElse(Object value, scala.Function1 orElse) {
        return isDefinedAt(value) ? ((Rule) value).getHead() : orElse.apply(value);
    }

    public HeadCollector(Set known) {
        this.known = known;
    }
}
