/*
 * Acts as a Scala partial function over Rule that reportConflict hands to collect, keeping a rule
 * only when it is non-null and each symbol of its body is a Nonterminal contained in set. accepts
 * answers isDefinedAt and filterOrElse answers applyOrElse, and both run the same per-symbol test,
 * so the two always agree. A rule with an empty body passes, since forall over Nil is true.
 */
package app.grammar;

import java.io.Serializable;

import scala.collection.immutable.Set;

/**
 * Rule filter for reportConflict. Its test for each body symbol is: a Nonterminal is looked up in
 * set, a Symbol gives false, and any other Expression throws MatchError.
 */
public final class FirstSetFilter extends scala.runtime.AbstractPartialFunction implements scala.Serializable {
    /**
     * The set body symbols are checked against. reportConflict passes the first component of
     * buildTables, the set that updateTables grows with heads whose bodies lie entirely in it.
     */
    private final Set set;

    /**
     * Returns the rule itself when it passes, otherwise whatever orElse gives for it. A null rule
     * always goes to orElse.
     */
    public final Object filterOrElse(final Rule rule, final scala.Function1 orElse) {
        final Object result;
        if (rule != null && rule.getBody().forall((scala.Function1 & Serializable & scala.Serializable) symbol -> {
            boolean nullable;
            if (symbol instanceof Nonterminal) {
                nullable = set.contains((Nonterminal) symbol);
            } else {
                if (!(symbol instanceof Symbol2)) {
                    throw new scala.MatchError(symbol);
                }
                nullable = false;
            }
            return scala.runtime.BoxesRunTime.boxToBoolean(nullable);
        })) {
            result = rule;
        } else {
            result = orElse.apply(rule);
        }

        return result;
    }

    public final boolean accepts(final Rule s) {
        final boolean result;
        if (s != null && s.getBody().forall((scala.Function1 & Serializable & scala.Serializable) symbol -> {
            boolean nullable;
            if (symbol instanceof Nonterminal) {
                nullable = set.contains((Nonterminal) symbol);
            } else {
                if (!(symbol instanceof Symbol2)) {
                    throw new scala.MatchError(symbol);
                }
                nullable = false;
            }
            return scala.runtime.BoxesRunTime.boxToBoolean(nullable);
        })) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean isDefinedAt(final Object o) {
        return accepts((Rule) o);
    }

    @Override
    public final Object applyOrElse(final Object o, final scala.Function1 orElse) {
        return filterOrElse((Rule) o, orElse);
    }

    public FirstSetFilter(Set set) {
        super();
        this.set = set;
    }
}
