/*
 * Serves as a partial function over Rule for checkProduction's collect. It is defined at a
 * non-null rule whose head equals symbol, with two nulls counting as equal, and maps that rule to
 * a Tuple2 of the rule and Ll1Analyzer.instance.expandSymbol of its body. The field first is
 * passed as expandSymbol's visited set and follow as its first map, and checkProduction fills them
 * with the nullable set and the first map. matches and matchOrElse run the same head test, so
 * isDefinedAt and applyOrElse agree.
 */
package app.grammar;

import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.Serializable;
import scala.Tuple2;

public final class ProductionMatcher extends scala.runtime.AbstractPartialFunction implements Serializable {
    private final Set first;
    private final Map follow;
    private final Nonterminal symbol;

    public final Object matchOrElse(final Rule rule, final scala.Function1 orElse) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final scala.collection.immutable.List body = rule.getBody();
            if (this.symbol == null ? head == null : this.symbol.equals(head)) {
                return new Tuple2(rule, Ll1Analyzer.instance.expandSymbol(body, this.first, this.follow));
            }
        }

        return orElse.apply(rule);
    }

    public final boolean matches(final Rule x) {
        if (x != null) {
            final Nonterminal head = x.getHead();
            if (this.symbol == null ? head == null : this.symbol.equals(head)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isDefinedAt(final Object o) {
        return matches((Rule) o);
    }

    @Override
    public final Object applyOrElse(final Object o, final scala.Function1 orElse) {
        return matchOrElse((Rule) o, orElse);
    }

    public ProductionMatcher(final Set first, final Map follow, final Nonterminal symbol) {
        super();
        this.first = first;
        this.follow = follow;
        this.symbol = symbol;
    }
}
