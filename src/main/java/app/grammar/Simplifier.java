package app.grammar;

import java.io.Serializable;

import app.grammar.util.Fixpoint;
import scala.a.aG;
import scala.a.bM;
import scala.a.d.N;
import scala.a.d.aa;
import scala.a.d.as;
import scala.aj;
import scala.ak;

public final class Simplifier {

    public static Simplifier instance;

    static {
        new Simplifier();
    }

    public Nonterminal complementOf(scala.s sym) {
        // Worked example: ak holding "S" gives "S-c", and anything that is not an ak gives "N-c".
        // The held value must be a String or the cast fails.
        String qualifiedName = sym instanceof ak?((String)((ak)sym).b()) + "-c":"N-c";
        return ConflictChecker.INSTANCE.toNonterminal(new ak(qualifiedName));
    }

    public Nonterminal defaultSymbol() {
        // Always asks for the name t-c.
        return this.complementOf(new ak("t"));
    }

    public boolean isComplement(Nonterminal nt) {
        // Matches "-c" anywhere in the name, so "a-cb" also counts.
        return nt.getName().contains("-c");
    }

    // Splits every rule with a body longer than two symbols into a chain of two-symbol rules.
    public Grammar liftTerminals(Grammar t) {
        scala.a.d.C newBody = (scala.a.d.C)t.getRhsSet().c((scala.j & Serializable & aj) element -> {
            Rule rule = (Rule)element;
            scala.a.d.C result;
            if(rule != null && rule.getBody().o() <= 2) {
                result = scala.a.d.D.a.c(scala.A.a.a((Object[])new Rule[]{rule}));
            } else {
                // A null rule throws scala.p.
                if(rule == null) {
                    throw new scala.p(rule);
                }

                Nonterminal head = rule.getHead();
                scala.a.d.C body = rule.getBody();
                scala.a.d.C fresh = (scala.a.d.C)((scala.a.d.w)scala.g.u.a.d(scala.A.a.a(1), body.o() - 2).b((scala.j & Serializable & aj) idx -> {
                    return renameSymbol(head, scala.g.h.e(idx));
                }, scala.a.d.x.a.d())).e_().a(head, scala.a.d.D.a.d());
                int last = fresh.o() - 1;
                // Each split rule points to the next fresh nonterminal. The chain ends with the
                // rule added below for fresh(last).
                result = (scala.a.d.C)((bM)scala.g.u.a.d(scala.A.a.a(0), last - 1).b((scala.j & Serializable & aj) idx -> {
                    return ruleSplit(body, fresh, scala.g.h.e(idx));
                }, scala.a.d.x.a.d())).e_().b(new Rule((Nonterminal)fresh.g(last), body.l(2)), scala.a.d.D.a.d());
            }

            return result;
        }, scala.a.d.D.a.d());
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    // Replaces terminals in mixed bodies by nonterminals that derive them.
    public Grammar leftFactor(Grammar t) {
        // Shared by every rule in this pass, so each terminal gets at most one new nonterminal
        // across the whole grammar.
        scala.g.p symbolCache = scala.g.p.a((N)scala.A.a.b().a(aa.a));
        scala.a.d.C factoredProductions = (scala.a.d.C)t.getRhsSet().c((scala.j & Serializable & aj) element -> {
            Rule rule = (Rule)element;
            scala.a.d.C result;
            // Rules whose body passes the isRule test under d() are kept as they are.
            if(rule != null && rule.getBody().d((scala.j & Serializable & aj) sym -> {
                return isRule((Expression)sym);
            })) {
                result = scala.a.d.D.a.c(scala.A.a.a((Object[])new Rule[]{rule}));
            } else {
                if(rule != null) {
                    scala.a.d.C body = rule.getBody();
                    ak extracted = scala.a.d.D.a.b(body);
                    if(!extracted.a() && extracted.c() != null && ((aG)extracted.c()).d(1) == 0 && (Expression)((aG)extracted.c()).g(0) instanceof Symbol2) {
                        // This return leaves only the lambda. It keeps this rule and moves on to
                        // the next.
                        return scala.a.d.D.a.c(scala.A.a.a((Object[])new Rule[]{rule}));
                    }
                }

                if(rule == null) {
                    throw new scala.p(rule);
                }

                Nonterminal head = rule.getHead();
                scala.a.d.C body = rule.getBody();
                // This must run before the production mapping. The filter records each new
                // terminal in symbolCache, and the mapping at 661 reads it.
                scala.a.d.C newBody = (scala.a.d.C)body.a(new FreshSymbolFilter(symbolCache), scala.a.d.D.a.d());
                scala.a.d.C production = (scala.a.d.C)body.b((scala.j & Serializable & aj) symbol -> {
                    Expression expr = (Expression)symbol;
                    Nonterminal replaced;
                    // Nonterminals are tested first and kept. Anything that is neither a
                    // Nonterminal nor a Symbol2 throws scala.p.
                    if(expr instanceof Nonterminal) {
                        Nonterminal nonterminal = (Nonterminal)expr;
                        replaced = nonterminal;
                    } else {
                        if(!(expr instanceof Symbol2)) {
                            throw new scala.p(expr);
                        }

                        Symbol2 terminal = (Symbol2)expr;
                        replaced = (Nonterminal)((N)symbolCache.a).apply(terminal);
                    }

                    return replaced;
                }, scala.a.d.D.a.d());
                result = (scala.a.d.C)newBody.a(new Rule(head, production), scala.a.d.D.a.d());
            }

            return result;
        }, scala.a.d.D.a.d());
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(factoredProductions));
    }

    public Grammar pruneUnused(Grammar t) {
        as unavailable = t.followSet().L_();
        // A rule is kept or dropped by whether its head is in the set derived from
        // followSet.
        scala.a.d.C newBody = (scala.a.d.C)t.getRhsSet().k((scala.j & Serializable & aj) currHead -> {
            return Boolean.valueOf(headInSet(unavailable, (Rule)currHead));
        });
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    public Grammar removeNullable(Grammar t) {
        // Grows the symbol set until no further rule heads are collected.
        as nullabeSymbols = (as)Fixpoint.instance.fixpoint((scala.j & Serializable & aj) nullables -> {
            as known = (as)nullables;
            // Each round adds the heads HeadCollector gathers given the set so far. The start
            // value is the set built from aa.a.
            return (as)known.a((scala.a.A)(scala.a.d.C)t.getRhsSet().a(new HeadCollector(known), scala.a.d.D.a.d()));
        }, scala.A.a.c().a(aa.a));
        scala.a.d.C newBody = (scala.a.d.C)t.getRhsSet().k((scala.j & Serializable & aj) rule -> {
            return Boolean.valueOf(bodyInSet(nullabeSymbols, (Rule)rule));
        });
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    // Moves the start symbol's rule to the front of the rule list.
    public Grammar ensureStartRule(Grammar t) {
        scala.a.d.C rules = t.getRhsSet();
        Grammar result;
        if(rules.h()) {
            result = t;
        } else {
            // Only reached when h() is false, so index 0 is read only then.
            Nonterminal firstHead = ((Rule)rules.g(0)).getHead();
            Nonterminal start = t.getNonterminal();
            scala.a.d.C reordered;
            // Null-safe: a null head matches only a null start.
            if(firstHead == null ? start != null : !firstHead.equals(start)) {
                scala.s found = rules.f((scala.j & Serializable & aj) rule -> {
                    return Boolean.valueOf(headIs(t, (Rule)rule));
                });
                if(!found.d()) {
                    // A grammar with no rule for its start symbol cannot be reordered.
                    throw new IllegalStateException("No rule for start symbol!");
                }

                Rule startRule = (Rule)found.c();
                // Every rule equal to the found start rule is matched, so duplicates of it are
                // handled the same way.
                scala.a.d.C tail = (scala.a.d.C)rules.h((scala.j & Serializable & aj) rule -> {
                    return Boolean.valueOf(matchesKey(found, (Rule)rule));
                });
                reordered = (scala.a.d.C)tail.a(startRule, scala.a.d.D.a.d());
            } else {
                reordered = rules;
            }

            result = new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(reordered));
        }

        return result;
    }

    // Adds a new start rule when the start symbol occurs in some rule body.
    public Grammar introduceAlias(Grammar t) {
        Grammar result;
        if(t.getRhsSet().e((scala.j & Serializable & aj) rule -> {
            return Boolean.valueOf(bodyContains(t, (Rule)rule));
        })) {
            Nonterminal newStart = ConflictChecker.INSTANCE.copyNonterminal(t.getNonterminal());
            ConflictChecker checker = ConflictChecker.INSTANCE;
            // The new rule derives only the old start symbol, and the Grammar takes the new head as
            // its start.
            Rule aliasRule = new Rule(newStart, scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{t.getNonterminal()})));
            scala.a.d.C extended = (scala.a.d.C)t.getRhsSet().a(aliasRule, scala.a.d.D.a.d());
            result = new Grammar(newStart, checker.fromSet(extended));
        } else {
            result = t;
        }

        return result;
    }

    public Grammar simplify(Grammar t) {
        // Unused helper that prints a grammar after a named phase.
        scala.j phaseLogger = (scala.j & Serializable & aj) phase -> (scala.j & Serializable & aj) grammar -> {
            scala.A.a.d((String)phase + " phase: ");
            scala.A.a.d("----------------");
            scala.A.a.d((Grammar)grammar);
            scala.A.a.d("=======");
            return grammar;
        };
        // Phases run in a fixed order: alias, factoring, nullable removal, lifting, fixpoint, then
        // the start rule. The start rule comes last so no later phase reorders the rules.
        return (Grammar)((scala.j & Serializable & aj) x -> {
                return instance.introduceAlias((Grammar)x);
            })
            .andThen((scala.j & Serializable & aj) x -> {
                return instance.leftFactor((Grammar)x);
            })
            .andThen((scala.j & Serializable & aj) x -> {
                return instance.removeNullable((Grammar)x);
            })
            .andThen((scala.j & Serializable & aj) x -> {
                return instance.liftTerminals((Grammar)x);
            })
            .andThen((scala.j & Serializable & aj) x -> {
                return instance.simplifyToFixpoint((Grammar)x);
            })
            .andThen((scala.j & Serializable & aj) x -> {
                return instance.ensureStartRule((Grammar)x);
            })
            .apply(t);
    }

    public Grammar removeEmpty(Grammar t) {
        scala.a.d.C rules = t.getRhsSet();
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet((scala.a.d.C)rules.h((scala.j & Serializable & aj) rule -> {
            return Boolean.valueOf(isUnitRule((Rule)rule));
        })));
    }

    // Repeats both passes until the number of rules stops changing.
    public Grammar simplifyToFixpoint(Grammar t) {
        Grammar newToken = this.removeEmpty(t);
        scala.j f = ((scala.j & Serializable & aj) x -> {
            return instance.removeNullable((Grammar)x);
        }).andThen((scala.j & Serializable & aj) x -> {
            return instance.pruneUnused((Grammar)x);
        });
        // hasMore starts true, so at least one pass always runs.
        int size = newToken.getRhsSet().o();
        Grammar current = newToken;
        boolean hasMore = true;

        while(hasMore) {
            int prevSize = size;
            current = (Grammar)f.apply(current);
            size = current.getRhsSet().o();
            // Only the count is compared, so the loop ends after the first pass that leaves o()
            // unchanged.
            hasMore = size != prevSize;
        }

        return current;
    }

    public static final Nonterminal renameSymbol(Nonterminal head, int index) {
        return instance.complementOf(new ak(head.getName()));
    }

    public static final Rule ruleSplit(scala.a.d.C body, scala.a.d.C fresh, int idx) {
        // fresh must hold an element at idx + 1.
        return new Rule((Nonterminal)fresh.g(idx), scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{(Expression)body.g(idx), (Expression)fresh.g(idx + 1)})));
    }

    public static final boolean isRule(Expression sym) {
        return sym instanceof Nonterminal;
    }

    public static final boolean headInSet(as symbols, Rule currHead) {
        return symbols.c(currHead.getHead());
    }

    public static final boolean symbolInSet(as symbols, Expression sym) {
        // Any Symbol2 counts as a member whatever the set holds. Other expressions are looked up.
        return sym instanceof Symbol2?true:symbols.c(sym);
    }

    public static final boolean bodyInSet(as symbols, Rule rule) {
        return rule.getBody().d((scala.j & Serializable & aj) sym -> {
            return Boolean.valueOf(symbolInSet(symbols, (Expression)sym));
        });
    }

    public static final boolean headIs(Grammar t, Rule rule) {
        Nonterminal head = rule.getHead();
        Nonterminal start = t.getNonterminal();
        return head == null?start == null:head.equals(start);
    }

    public static final boolean matchesKey(scala.s startRule, Rule rule) {
        // Callers check found.d() before reaching this, so c() is read only then.
        Object found = startRule.c();
        return rule == null?found == null:rule.equals(found);
    }

    public static final boolean bodyContains(Grammar t, Rule rule) {
        return rule.getBody().c(t.getNonterminal());
    }

    // True for a rule whose body is exactly its own head.
    public static final boolean isUnitRule(Rule rule) {
        boolean result;
        matched: {
            if(rule != null) {
                Nonterminal head = rule.getHead();
                scala.a.d.C body = rule.getBody();
                ak extracted = scala.a.d.D.a.b(body);
                if(!extracted.a() && extracted.c() != null && ((aG)extracted.c()).d(1) == 0) {
                    Expression only = (Expression)((aG)extracted.c()).g(0);
                    if(head == null) {
                        if(only == null) {
                            break matched;
                        }
                    } else if(head.equals(only)) {
                        break matched;
                    }
                }
            }

            result = false;
            return result;
        }

        result = true;
        return result;
    }

    /**
     * Private. The static block creates the single instance and stores it in instance.
     */
    private Simplifier() {
        instance = this;
    }
}
