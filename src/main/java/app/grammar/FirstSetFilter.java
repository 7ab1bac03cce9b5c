package app.grammar;

import java.io.Serializable;

import scala.a.d.as;
import scala.aj;

/**
 * Rule filter for reportConflict. Its test for each body symbol is: a Nonterminal is looked up in
 * set, a Symbol gives false, and any other Expression throws scala.p.
 */
public final class FirstSetFilter extends scala.g.e implements aj {
    private final as set;

    /**
     * Returns the rule itself when it passes; otherwise, including for a null rule, it returns
     * orElse's result.
     */
    public final Object a(final Rule rule, final scala.j orElse) {
        final Object result;
        if (rule != null && rule.getBody().d((scala.j & Serializable & aj) symbol -> {
            boolean nullable;
            if (symbol instanceof Nonterminal) {
                nullable = set.b((Nonterminal) symbol);
            } else {
                if (!(symbol instanceof Symbol2)) {
                    throw new scala.p(symbol);
                }
                nullable = false;
            }
            return scala.g.h.a(nullable);
        })) {
            result = rule;
        } else {
            result = orElse.apply(rule);
        }

        return result;
    }

    /**
     * Same test as the method above, without orElse. The two bodies must stay identical so that
     * they accept the same rules.
     */
    public final boolean a(final Rule s) {
        final boolean result;
        if (s != null && s.getBody().d((scala.j & Serializable & aj) symbol -> {
            boolean nullable;
            if (symbol instanceof Nonterminal) {
                nullable = set.b((Nonterminal) symbol);
            } else {
                if (!(symbol instanceof Symbol2)) {
                    throw new scala.p(symbol);
                }
                nullable = false;
            }
            return scala.g.h.a(nullable);
        })) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean a_(final Object o) {
        return a((Rule) o);
    }

    @Override
    public final Object a(final Object o, final scala.j orElse) {
        return a((Rule) o, orElse);
    }

    public FirstSetFilter(as set) {
        super();
        this.set = set;
    }
}
