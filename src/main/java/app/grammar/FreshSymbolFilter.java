package app.grammar;

import scala.a.d.N;
import scala.aj;

/**
 * a_ is true exactly for terminals that applyOrIntroduce would turn into a new rule. Every other
 * value goes to op.
 */
public final class FreshSymbolFilter extends scala.g.e implements aj {

    /**
     * Shared with the caller. Its field a is reassigned here, so the caller sees every mapping
     * added by this filter.
     */
    private final scala.g.p knownSymbols;

    // Wraps a terminal without a nonterminal yet into a new rule and records the mapping.
    public final Object applyOrIntroduce(Expression expr, scala.j op) {
        Expression candidate = expr;
        Object result;
        if(candidate instanceof Symbol2) {
            Symbol2 expected = (Symbol2)candidate;
            if(!((N)this.knownSymbols.a).b(expected)) {
                // Every introduced nonterminal comes from defaultSymbol.
                Nonterminal newNt = Simplifier.instance.defaultSymbol();
                // The mapping is recorded before returning, so a later call for the same terminal
                // goes to op, and isFresh then gives false.
                this.knownSymbols.a = ((N)this.knownSymbols.a).a_(scala.G.a.a(scala.A.a.b(expected), newNt));
                result = new Rule(newNt, scala.a.d.D.a.c(scala.A.a.a((Object[])new Symbol2[]{expected})));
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
            if(!((N)this.knownSymbols.a).b(expected)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final boolean a_(Object value) {
        return this.isFresh((Expression)value);
    }

    @Override
    public final Object a(Object value, scala.j op) {
        return this.applyOrIntroduce((Expression)value, op);
    }

    public FreshSymbolFilter(scala.g.p knownSymbols) {
        this.knownSymbols = knownSymbols;
    }
}
