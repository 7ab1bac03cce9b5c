package app.grammar;

import scala.a.d.N;
import scala.a.d.as;
import scala.aj;
import scala.aq;

/**
 * Selects the rules whose head equals symbol (two nulls count as equal) and pairs each rule with
 * expandSymbol of its body.
 */
public final class ProductionMatcher extends scala.g.e implements aj {
    private final as first;
    private final N follow;
    private final Nonterminal symbol;

    public final Object a(final Rule rule, final scala.j orElse) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final scala.a.d.C body = rule.getBody();
            if (this.symbol == null ? head == null : this.symbol.equals(head)) {
                // first is passed as expandSymbol's visited argument and follow as its first
                // argument.
                return new aq(rule, Ll1Analyzer.instance.expandSymbol(body, this.first, this.follow));
            }
        }

        return orElse.apply(rule);
    }

    /**
     * Must accept exactly the rules the method above maps; all others go to orElse.
     */
    public final boolean a(final Rule x) {
        if (x != null) {
            final Nonterminal head = x.getHead();
            if (this.symbol == null ? head == null : this.symbol.equals(head)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean a_(final Object o) {
        return a((Rule) o);
    }

    @Override
    public final Object a(final Object o, final scala.j orElse) {
        return a((Rule) o, orElse);
    }

    public ProductionMatcher(final as first, final N follow, final Nonterminal symbol) {
        super();
        this.first = first;
        this.follow = follow;
        this.symbol = symbol;
    }
}
