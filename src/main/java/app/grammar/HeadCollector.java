package app.grammar;

import scala.a.d.as;
import scala.aj;

/**
 * Collects the head of each rule whose body holds only terminals and nonterminals of the known set.
 */
public final class HeadCollector extends scala.g.e implements aj {
    private final as known;

    @Override
    public final boolean a_(Object value) {
        return Simplifier.bodyInSet(this.known, (Rule) value);
    }

    @Override
    public final Object a(Object value, scala.j orElse) {
        return a_(value) ? ((Rule) value).getHead() : orElse.apply(value);
    }

    public HeadCollector(as known) {
        this.known = known;
    }
}
