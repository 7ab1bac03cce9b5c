package app.grammar;

import java.io.Serializable;

import app.grammar.util.Fixpoint;
import scala.a.bz;
import scala.a.d.N;
import scala.a.d.U;
import scala.a.d.aa;
import scala.a.d.as;
import scala.aj;
import scala.aq;
import scala.at;
import scala.i_2;

/**
 * One shared analyzer. The constructor is private and only the static block calls it, so instance
 * always refers to that single object.
 */
public final class Ll1Analyzer {
    public static Ll1Analyzer instance;

    static {
        // The constructor stores itself in instance, so the result of new needs no assignment
        // here.
        new Ll1Analyzer();
    }

    /**
     * Hands extendNullable to Fixpoint.fixpoint, seeded with scala.A.a.c().e(). nonterminals is
     * read once and shared by every step.
     */
    public as computeFirst(final Grammar g) {
        scala.A.a.c().e();
        scala.a.d.C nonterminals = g.nonterminalSet();
        return (as) Fixpoint.instance.fixpoint(
                (scala.j & Serializable & aj) nullable -> extendNullable(g, nonterminals, (as) nullable),
                scala.A.a.c().e());
    }

    /**
     * Seeds the three tables for tablesStep. The first starts from scala.A.a.c().e(). The second
     * gives every nonterminal aa.a and every terminal a one-element value holding itself. The
     * third gives every nonterminal aa.a. checkGrammar reads them back as derivesTerminals, first
     * and follow.
     */
    public at buildTables(final Grammar g) {
        scala.a.d.C nonterminals = g.nonterminalSet();
        scala.a.d.C terminals = g.rhsSets().e_();
        return (at) Fixpoint.instance.fixpoint((scala.j & Serializable & aj) tables -> tablesStep(g, (at) tables),
                new at(scala.A.a.c().e(),
                ((U) scala.A.a.b().a(aa.a))
                .a((scala.a.A) nonterminals.b((scala.j & Serializable & aj) symbol -> scala.G.a.a(
                        scala.A.a.b((Nonterminal) symbol), scala.A.a.c().a(aa.a)),
                scala.a.d.D.a.d()))
                .a((scala.a.A) terminals.b((scala.j & Serializable & aj) symbol -> scala.G.a.a(
                        scala.A.a.b((Symbol2) symbol),
                        scala.A.a.c().a(scala.A.a.a((Object[]) new Symbol2[]{(Symbol2) symbol}))),
                scala.a.d.D.a.d())),
                ((U) scala.A.a.b().a(aa.a))
                .a((scala.a.A) nonterminals.b((scala.j & Serializable & aj) symbol -> scala.G.a.a(
                        scala.A.a.b((Nonterminal) symbol), scala.A.a.c().a(aa.a)),
                scala.a.d.D.a.d()))));
    }

    /**
     * If rhs equals aa.a, the result is scala.A.a.c().e(). A leading Nonterminal for which
     * visited.b is false returns first's entry for it alone. A leading Symbol returns a
     * one-element value holding it. Any rhs that is neither aa.a nor scala.a.d.a_2 throws scala.p.
     */
    public as expandSymbol(final scala.a.d.C rhs, final as visited, final N first) {
        boolean isCons = false;
        scala.a.d.a_2 cons = null;
        scala.a.d.C list = rhs;
        as result;
        if (aa.a.equals(list)) {
            result = scala.A.a.c().e();
        } else {
            if (list instanceof scala.a.d.a_2) {
                isCons = true;
                cons = (scala.a.d.a_2) list;
                Expression head = (Expression) cons.j();
                if (head instanceof Nonterminal) {
                    Nonterminal symbol = (Nonterminal) head;
                    if (!visited.b(symbol)) {
                        return (as) first.apply(symbol);
                    }
                }
            }
            if (isCons) {
                Expression head = (Expression) cons.j();
                if (head instanceof Symbol2) {
                    Symbol2 terminal = (Symbol2) head;
                    return (as) scala.A.a.c().a(scala.A.a.a((Object[]) new Symbol2[]{terminal}));
                }
            }
            if (!isCons) {
                throw new scala.p(list);
            }
            Expression head = (Expression) cons.j();
            scala.a.d.C tail = cons.N();
            // Reached only for a head that is a Nonterminal with visited.b true, or an Expression
            // that is neither Nonterminal nor Symbol. Recursion depth grows by one for each such
            // leading symbol.
            result = (as) ((bz) first.apply(head)).a((scala.a.A) expandSymbol(tail, visited, first));
        }
        return result;
    }

    /**
     * success is never null, so a null result gives false. Ll1Success.equals accepts any
     * Ll1Success, so a fresh one matches the instance checkGrammar builds.
     */
    public boolean isLl1(final Grammar g) throws scala.g.l {
        Conflict result = checkGrammar(g);
        Ll1Success success = new Ll1Success();
        return result == null ? success == null : result.equals(success);
    }

    /**
     * Returns the first Conflict thrown by the checks, or a new Ll1Success when none is thrown.
     */
    public Conflict checkGrammar(final Grammar g) throws scala.g.l {
        // A fresh object for each call, so only exits raised by this call's checks are captured
        // below.
        Object marker = new Object();
        Conflict result;
        try {
            // A conflict leaves the checks below as a scala.g.l carrying the marker.
            if (false) {
                throw (scala.g.l) null;
            }
            at tables = buildTables(g);
            // Turns a null from buildTables into scala.p before any component is read.
            if (tables == null) {
                throw new scala.p(tables);
            }
            as derivesTerminals = (as) tables.a();
            N first = (N) tables.b();
            N follow = (N) tables.c();
            scala.a.d.C nonterminals = g.nonterminalSet();
            // The ManyNullables test runs for every element before any per-nonterminal check.
            // Changing this order changes which Conflict is reported when several exist.
            derivesTerminals.c((scala.j & Serializable & aj) symbol -> {
                reportConflict(g, derivesTerminals, marker, (Expression) symbol);
                return scala.g.g.a;
            });
            nonterminals.c((scala.j & Serializable & aj) symbol -> {
                checkProduction(g, derivesTerminals, first, follow, marker, (Nonterminal) symbol);
                return scala.g.g.a;
            });
            result = new Ll1Success();
        } catch (scala.g.l exit) {
            // Identity comparison. An exit carrying any other marker, such as one from a nested
            // checkGrammar, is rethrown unchanged.
            if (exit.b() != marker) {
                throw exit;
            }
            result = (Conflict) exit.c();
        }
        return result;
    }

    /**
     * Depth-first walk from the start symbol. visited starts holding the start symbol, so it is
     * never walked twice. reached starts as aa.a and records every nonterminal the walk finishes.
     */
    public scala.a.d.C computeFollow(final Grammar g) {
        scala.g.p visited = scala.g.p.a((as) scala.A.a.c().a(scala.A.a.a((Object[]) new Nonterminal[]{g.getNonterminal()})));
        scala.g.p reached = scala.g.p.a(aa.a);
        visitTerminal(g.getNonterminal(), g, visited, reached);
        return (scala.a.d.C) reached.a;
    }

    /**
     * True only for a non-null rule whose head equals symbol (two nulls count as equal) and whose
     * body equals aa.a.
     */
    public static final boolean isEmptyRule(final Nonterminal symbol, final Rule rule) {
        if (rule != null) {
            Nonterminal head = rule.getHead();
            scala.a.d.C body = rule.getBody();
            if ((symbol == null ? head == null : symbol.equals(head)) && aa.a.equals(body)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Symbol is never nullable, and a Nonterminal is looked up in nullable. Any other Expression
     * throws scala.p.
     */
    public static final boolean isNullableSymbol(final as nullable, final Expression symbol) {
        boolean result;
        if (symbol instanceof Nonterminal) {
            result = nullable.b((Nonterminal) symbol);
        } else {
            if (!(symbol instanceof Symbol2)) {
                throw new scala.p(symbol);
            }
            result = false;
        }
        return result;
    }

    /**
     * Uses the same head test as isEmptyRule, with the body tested through body.d and
     * isNullableSymbol.
     */
    public static final boolean isNullableRule(final as nullable, final Nonterminal symbol, final Rule rule) {
        if (rule != null) {
            Nonterminal head = rule.getHead();
            scala.a.d.C body = rule.getBody();
            if ((symbol == null ? head == null : symbol.equals(head))
                    && body.d((scala.j & Serializable & aj) s -> scala.g.h.a(isNullableSymbol(nullable, (Expression) s)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nonterminals for which matches.b holds give false, so each step picks up only new ones. The
     * empty-rule scan over getRhsSet runs before the nullable-rule scan.
     */
    public static final boolean isNullableFor(final Grammar grammar, final as matches, final Nonterminal symbol) {
        return !matches.b(symbol)
                && (grammar.getRhsSet().e((scala.j & Serializable & aj) rule -> scala.g.h.a(isEmptyRule(symbol, (Rule) rule)))
                || grammar.getRhsSet().e((scala.j & Serializable & aj) rule -> scala.g.h.a(isNullableRule(matches, symbol, (Rule) rule))));
    }

    /**
     * One fixpoint step: the nonterminals accepted by isNullableFor against the current nullable
     * are combined into it with a.
     */
    public static final as extendNullable(final Grammar grammar, final scala.a.d.C nonterminals, final as nullable) {
        return (as) nullable.a((scala.a.A) nonterminals
                .n((scala.j & Serializable & aj) symbol -> scala.g.h.a(isNullableFor(grammar, nullable, (Nonterminal) symbol)))
                .b((scala.j & Serializable & aj) symbol -> (Nonterminal) symbol, scala.a.d.D.a.d()));
    }

    public static final boolean isRule(final Rule rule) {
        return rule != null;
    }

    /**
     * Pairs the rule with the int that updateTables uses as its body length and loop bound. A null
     * rule throws scala.p.
     */
    public static final aq withBodyLength(final Rule rule) {
        if (rule != null) {
            int length = rule.getBody().o();
            return new aq(rule, scala.g.h.a(length));
        }
        throw new scala.p(rule);
    }

    /**
     * The four helpers below share one body. A Nonterminal is tested against holder's value at
     * call time; anything else gives false. Because holder is read on every call, updates made
     * earlier in the same tablesStep pass are seen.
     */
    public static final boolean startsWithTerminal(final scala.g.p holder, final Expression s) {
        return s instanceof Nonterminal ? ((as) holder.a).b((Nonterminal) s) : false;
    }

    public static final boolean endsWithTerminal(final scala.g.p holder, final Expression s) {
        return s instanceof Nonterminal ? ((as) holder.a).b((Nonterminal) s) : false;
    }

    public static final boolean derivesTerminal(final scala.g.p holder, final Expression s) {
        return s instanceof Nonterminal ? ((as) holder.a).b((Nonterminal) s) : false;
    }

    public static final boolean containsTerminal(final scala.g.p holder, final Expression s) {
        return s instanceof Nonterminal ? ((as) holder.a).b((Nonterminal) s) : false;
    }

    /**
     * Updates the three refs in place for one rule. index is 1-based, so body.g(index - 1) is the
     * symbol at that position. Example for index 2: the symbol is body.g(1), the first-table test
     * uses body.j(1), and the follow test uses body.k(2).
     */
    public static final void updateTables(final scala.g.p nullableRef, final scala.g.p firstRef,
            final scala.g.p followRef, final aq entry) {
        if (entry != null) {
            Rule rule = (Rule) entry.a();
            int length = entry.i();
            if (rule != null) {
                Nonterminal head = rule.getHead();
                scala.a.d.C body = rule.getBody();
                // A length of 0 alone marks head; otherwise the body is tested with
                // startsWithTerminal through d.
                if (length == 0 || body.d((scala.j & Serializable & aj) s -> scala.g.h.a(startsWithTerminal(nullableRef, (Expression) s)))) {
                    nullableRef.a = (as) ((as) nullableRef.a).d(head);
                }
                scala.g.u.a.d(scala.A.a.a(1), length).o((scala.g.a.B) index -> {
                    // Position 1 always adds its symbol's first entry to head's; later positions
                    // depend on body.j(index - 1) passing.
                    if (index == 1
                            || body.j(index - 1).d((scala.j & Serializable & aj) s -> scala.g.h.a(endsWithTerminal(nullableRef, (Expression) s)))) {
                        firstRef.a = ((N) firstRef.a)
                                .a_(scala.G.a.a(scala.A.a.b(head),
                                ((bz) ((N) firstRef.a).apply(head)).a((scala.a.A) ((N) firstRef.a).apply(body.g(index - 1)))));
                    }
                    // The last position always gains head's follow entry. A symbol with no follow
                    // entry yet starts from the lambda's default.
                    if (index == length
                            || body.k(index).d((scala.j & Serializable & aj) s -> scala.g.h.a(derivesTerminal(nullableRef, (Expression) s)))) {
                        followRef.a = ((N) followRef.a)
                                .a_(scala.G.a.a(scala.A.a.b(body.g(index - 1)),
                                ((bz) ((N) followRef.a)
                                .a(body.g(index - 1), (i_2 & Serializable & aj) () -> (as) scala.A.a.c().a(aa.a)))
                                .a((scala.a.A) ((N) followRef.a).apply(head))));
                    }
                    // next == index + 1 always passes, so the symbol at index always gains the
                    // first entry of its right neighbour.
                    scala.g.u.a.d(scala.A.a.a(index + 1), length).o((scala.g.a.B) next -> {
                        if (index + 1 == next || body.k(index).j(next - index - 1)
                                .d((scala.j & Serializable & aj) s -> scala.g.h.a(containsTerminal(nullableRef, (Expression) s)))) {
                            followRef.a = ((N) followRef.a)
                                    .a_(scala.G.a.a(scala.A.a.b(body.g(index - 1)),
                                    ((bz) ((N) followRef.a)
                                    .a(body.g(index - 1), (i_2 & Serializable & aj) () -> (as) scala.A.a.c().a(aa.a)))
                                    .a((scala.a.A) ((N) firstRef.a).apply(body.g(next - 1)))));
                        }
                    });
                });
                // Skips the scala.p thrown for a null entry or rule.
                return;
            }
        }
        throw new scala.p(entry);
    }

    /**
     * One fixpoint step over all rules in getRhsSet order. Rules later in the order see updates
     * made by earlier ones. A null table or component throws scala.p.
     */
    public static final at tablesStep(final Grammar grammar, final at tables) {
        if (tables != null) {
            as nullable = (as) tables.a();
            N first = (N) tables.b();
            N follow = (N) tables.c();
            if (nullable != null && first != null && follow != null) {
                scala.g.p nullableRef = scala.g.p.a(nullable);
                scala.g.p firstRef = scala.g.p.a(first);
                scala.g.p followRef = scala.g.p.a(follow);
                ((scala.a.d.C) grammar.getRhsSet().n((scala.j & Serializable & aj) rule -> scala.g.h.a(isRule((Rule) rule)))
                        .b((scala.j & Serializable & aj) rule -> withBodyLength((Rule) rule), scala.a.d.D.a.d()))
                        .c((scala.j & Serializable & aj) entry -> {
                            updateTables(nullableRef, firstRef, followRef, (aq) entry);
                            return scala.g.g.a;
                        });
                return new at((as) nullableRef.a, (N) firstRef.a, (N) followRef.a);
            }
        }
        throw new scala.p(tables);
    }

    /**
     * Raises ManyNullables naming the first two when more than one of the nonterminal's rules
     * passes FirstSetFilter. Terminals, and zero or one match, return normally.
     */
    public static final void reportConflict(final Grammar grammar, final as derivesTerminals, final Object marker, final Expression symbol) {
        try {
            if (symbol instanceof Nonterminal) {
                Nonterminal nonterminal = (Nonterminal) symbol;
                scala.a.d.C nullableRules = (scala.a.d.C) ((scala.a.d.C) grammar.productionNonterminals().apply(nonterminal))
                        .a(new FirstSetFilter(derivesTerminals), scala.a.d.D.a.d());
                if (nullableRules.o() > 1) {
                    throw new scala.g.l(marker, new ManyNullables((Rule) nullableRules.g(0), (Rule) nullableRules.g(1)));
                }
            }
        } catch (Throwable thrown) {
            // Passes every throwable on unchanged, including the marker exit that checkGrammar
            // catches.
            throw rethrow(thrown);
        }
    }

    /**
     * isMatched and isCandidate share one test: a non-null entry whose first element is non-null.
     */
    public static final boolean isMatched(final aq entry) {
        return entry != null && (aq) entry.a() != null;
    }

    public static final boolean isCandidate(final aq entry) {
        return entry != null && (aq) entry.a() != null;
    }

    /**
     * Strictly greater, so each pair of productions is compared once and never with itself. A null
     * entry or match throws scala.p.
     */
    public static final boolean comesAfter(final int index, final aq entry) {
        if (entry != null) {
            aq match = (aq) entry.a();
            int other = entry.i();
            if (match != null) {
                return other > index;
            }
        }
        throw new scala.p(entry);
    }

    /**
     * Raises IntersectingFirst when common.h() is false. A null pair or match throws scala.p.
     */
    public static final void checkNullable(final Rule rule1, final as firstSet, final Object marker, final aq pair) {
        try {
            if (pair != null) {
                aq match = (aq) pair.a();
                if (match != null) {
                    Rule rule2 = (Rule) match.a();
                    as common = (as) firstSet.a((scala.a.u) (as) match.b());
                    if (!common.h()) {
                        throw new scala.g.l(marker, new IntersectingFirst(rule1, rule2, common.e_()));
                    }
                    return;
                }
            }
            throw new scala.p(pair);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compares pair's rule and value against every production with a higher int.
     */
    public static final void checkFollow(final scala.a.d.C productions, final Object marker, final aq pair) {
        if (pair != null) {
            aq match = (aq) pair.a();
            int n = pair.i();
            if (match != null) {
                Rule rule = (Rule) match.a();
                as firstSet = (as) match.b();
                productions.n((scala.j & Serializable & aj) entry -> scala.g.h.a(isCandidate((aq) entry)))
                        .n((scala.j & Serializable & aj) entry -> scala.g.h.a(comesAfter(n, (aq) entry)))
                        .c((scala.j & Serializable & aj) entry -> {
                            checkNullable(rule, firstSet, marker, (aq) entry);
                            return scala.g.g.a;
                        });
                return;
            }
        }
        throw new scala.p(pair);
    }

    /**
     * productions holds one (match, int) entry per rule of symbol. Each entry is checked against
     * the later ones before the first/follow test below.
     */
    public static final void checkProduction(final Grammar grammar, final as derivesTerminals, final N first,
            final N follow, final Object marker, final Nonterminal symbol) {
        try {
            scala.a.d.C productions = (scala.a.d.C) ((scala.a.K) grammar.getRhsSet()
                    .a(new ProductionMatcher(derivesTerminals, first, symbol), scala.a.d.D.a.d()))
                    .a_(scala.a.d.D.a.d());
            productions.n((scala.j & Serializable & aj) entry -> scala.g.h.a(isMatched((aq) entry)))
                    .c((scala.j & Serializable & aj) entry -> {
                        checkFollow(productions, marker, (aq) entry);
                        return scala.g.g.a;
                    });
            // Only symbols for which derivesTerminals.b holds get the first/follow comparison.
            if (derivesTerminals.b(symbol)) {
                as common = (as) ((as) first.apply(symbol)).a((scala.a.u) (as) follow.apply(symbol));
                if (common.p()) {
                    throw new scala.g.l(marker, new IntersectingFirstFollow(symbol, common.e_()));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Terminals are ignored. A nonterminal is added to visitedNonterminals before its rules are
     * walked, so recursive rules end.
     */
    public static final void visitSymbol(final Grammar grammar, final scala.g.p visitedNonterminals,
            final scala.g.p derivesTerminals, final Expression s) {
        if (s instanceof Nonterminal) {
            Nonterminal symbol = (Nonterminal) s;
            if (!((as) visitedNonterminals.a).c(symbol)) {
                visitedNonterminals.a = (as) ((as) visitedNonterminals.a).d(symbol);
                visitTerminal(symbol, grammar, visitedNonterminals, derivesTerminals);
            }
        }
    }

    public static final void visitRule(final Grammar grammar, final scala.g.p visitedNonterminals,
            final scala.g.p derivesTerminals, final Rule rule) {
        rule.getBody().c((scala.j & Serializable & aj) s -> {
            visitSymbol(grammar, visitedNonterminals, derivesTerminals, (Expression) s);
            return scala.g.g.a;
        });
    }

    /**
     * A symbol with no entry in productionNonterminals is still recorded in derivesTerminals.
     */
    private static final void visitTerminal(final Nonterminal symbol, final Grammar grammar,
            final scala.g.p visitedNonterminals, final scala.g.p derivesTerminals) {
        if (grammar.productionNonterminals().b(symbol)) {
            ((scala.a.d.C) grammar.productionNonterminals().apply(symbol))
                    .c((scala.j & Serializable & aj) rule -> {
                        visitRule(grammar, visitedNonterminals, derivesTerminals, (Rule) rule);
                        return scala.g.g.a;
                    });
        }
        derivesTerminals.a = (scala.a.d.C) ((scala.a.d.C) derivesTerminals.a).b(symbol, scala.a.d.D.a.d());
    }

    private Ll1Analyzer() {
        Ll1Analyzer.instance = this;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type lets callers write throw
        // rethrow(thrown).
        throw (T) thrown;
    }
}
