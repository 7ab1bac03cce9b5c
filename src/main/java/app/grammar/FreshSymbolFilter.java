/*
 * Partial function that leftFactor hands to collect: for a terminal not yet mapped, it records a
 * new nonterminal and yields a rule deriving just that terminal. The map of known terminals sits
 * in an ObjectRef shared with the caller, so each mapping made here is visible to later elements
 * and to the caller once collect returns.
 */
package app.grammar;

import scala.collection.immutable.Map;
import scala.Serializable;

/**
 * isDefinedAt is true exactly for terminals that applyOrIntroduce would turn into a new rule. Every other
 * value goes to op.
 */
public final class FreshSymbolFilter extends scala.runtime.AbstractPartialFunction implements Serializable {

    /**
     * elem holds an immutable Map from terminal to nonterminal; each new entry replaces elem with
     * an extended copy.
     */
    private final scala.runtime.ObjectRef knownSymbols;

    // Wraps a terminal without a nonterminal yet into a new rule and records the mapping.
    public final Object applyOrIntroduce(Expression expr, scala.Function1 op) {
        Expression candidate = expr;
        Object result;
        if(candidate instanceof Symbol2) {
            Symbol2 expected = (Symbol2)candidate;
            // Lookup uses Symbol2 equality, so a second occurrence of the same terminal finds the
            // entry and produces no rule.
            if(!((Map)this.knownSymbols.elem).contains(expected)) {
                Nonterminal newNt = Simplifier.instance.defaultSymbol();
                this.knownSymbols.elem = ((Map)this.knownSymbols.elem).$plus(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(expected), newNt));
                result = new Rule(newNt, scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Symbol2[]{expected})));
                return result;
            }
        }

        result = op.apply(expr);
        return result;
    }

    public final boolean isFresh(Expression expr) {
        Expression candidate = expr;
        boolean result;
        if(candidate instanceof Symbol2) {
            Symbol2 expected = (Symbol2)candidate;
            if(!((Map)this.knownSymbols.elem).contains(expected)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final boolean isDefinedAt(Object value) {
        // A value that is not an Expression fails the cast with ClassCastException.
        return this.isFresh((Expression)value);
    }

    @Override
    public final Object applyOrElse(Object value, scala.Function1 op) {
        return this.applyOrIntroduce((Expression)value, op);
    }

    public FreshSymbolFilter(scala.runtime.ObjectRef knownSymbols) {
        this.knownSymbols = knownSymbols;
    }
}
