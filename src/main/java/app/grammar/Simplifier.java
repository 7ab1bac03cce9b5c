/*
 * Rewrites a Grammar through a fixed chain of passes, each taking a Grammar and returning one
 * whose rules were passed through ConflictChecker.INSTANCE.fromSet, or the input itself when there
 * is nothing to do. simplify runs introduceAlias, leftFactor, removeNullable, liftTerminals,
 * simplifyToFixpoint and ensureStartRule in that order, each pass feeding the next.
 * simplifyToFixpoint drops self-derivation rules once and then repeats removeNullable and
 * pruneUnused until the rule count stops changing. New nonterminal names come from complementOf,
 * which appends -c, and the single instance is created when the class loads and reached by the
 * lambdas through instance.
 */
package app.grammar;

import java.io.Serializable;

import app.grammar.util.Fixpoint;
import scala.collection.SeqLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.Some;

public final class Simplifier {

    /**
     * Set only by the private constructor, which the static block calls once.
     */
    public static Simplifier instance;

    static {
        new Simplifier();
    }

    public Nonterminal complementOf(scala.Option sym) {
        // Example: Some("S") gives S-c; None or any other non-Some option gives N-c.
        String qualifiedName = sym instanceof Some?((String)((Some)sym).value()) + "-c":"N-c";
        return ConflictChecker.INSTANCE.toNonterminal(new Some(qualifiedName));
    }

    /**
     * Always requests the name t-c; leftFactor reaches this through FreshSymbolFilter for every
     * terminal it introduces.
     */
    public Nonterminal defaultSymbol() {
        return this.complementOf(new Some("t"));
    }

    public boolean isComplement(Nonterminal nt) {
        // A plain substring test, so S-c-c and any name holding -c anywhere count too.
        return nt.getName().contains("-c");
    }

    // Splits every rule with a body longer than two symbols into a chain of two-symbol rules.
    public Grammar liftTerminals(Grammar t) {
        // flatMap turns each rule into one or more rules and keeps the original rule order.
        scala.collection.immutable.List newBody = (scala.collection.immutable.List)((scala.collection.TraversableLike) t.getRhsSet()).flatMap((scala.Function1 & Serializable & scala.Serializable) element -> {
            Rule rule = (Rule)element;
            scala.collection.immutable.List result;
            // Bodies of zero, one or two symbols pass unchanged.
            if(rule != null && rule.getBody().size() <= 2) {
                result = scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Rule[]{rule}));
            } else {
                // A null rule throws MatchError.
                if(rule == null) {
                    throw new scala.MatchError(rule);
                }

                Nonterminal head = rule.getHead();
                scala.collection.immutable.List body = rule.getBody();
                // fresh is the head followed by body.size() - 2 names from renameSymbol; for body
                // [a, b, c, d] it is [head, n1, n2].
                scala.collection.immutable.List fresh = (scala.collection.immutable.List)((scala.collection.SeqLike) ((scala.collection.immutable.IndexedSeq)((scala.collection.TraversableLike) scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(1), body.size() - 2)).map((scala.Function1 & Serializable & scala.Serializable) idx -> {
                    return renameSymbol(head, scala.runtime.BoxesRunTime.unboxToInt(idx));
                }, scala.collection.immutable.IndexedSeq$.MODULE$.canBuildFrom())).toList()).$plus$colon(head, scala.collection.immutable.List$.MODULE$.canBuildFrom());
                int last = fresh.size() - 1;
                // Continuing the example, last is 2: ruleSplit gives head -> a n1 and n1 -> b n2,
                // and the appended rule gives n2 -> c d, so every body symbol appears once and in
                // order.
                result = (scala.collection.immutable.List)((scala.collection.SeqLike) ((TraversableOnce)((scala.collection.TraversableLike) scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(0), last - 1)).map((scala.Function1 & Serializable & scala.Serializable) idx -> {
                    return ruleSplit(body, fresh, scala.runtime.BoxesRunTime.unboxToInt(idx));
                }, scala.collection.immutable.IndexedSeq$.MODULE$.canBuildFrom())).toList()).$colon$plus(new Rule((Nonterminal)fresh.apply(last), body.takeRight(2)), scala.collection.immutable.List$.MODULE$.canBuildFrom());
            }

            return result;
        }, scala.collection.immutable.List$.MODULE$.canBuildFrom());
        // The start symbol is kept; only the rule list changes.
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    // Replaces terminals in mixed bodies by nonterminals that derive them.
    public Grammar leftFactor(Grammar t) {
        // One terminal-to-nonterminal map for the whole call, shared by every rule, so each
        // distinct terminal gets a single new rule across the grammar; it starts empty on each
        // call.
        scala.runtime.ObjectRef symbolCache = scala.runtime.ObjectRef.create(scala.Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$));
        scala.collection.immutable.List factoredProductions = (scala.collection.immutable.List)((scala.collection.TraversableLike) t.getRhsSet()).flatMap((scala.Function1 & Serializable & scala.Serializable) element -> {
            Rule rule = (Rule)element;
            scala.collection.immutable.List result;
            // Rules whose body passes the isRule test under forall are kept as they are.
            if(rule != null && rule.getBody().forall((scala.Function1 & Serializable & scala.Serializable) sym -> {
                return isRule((Expression)sym);
            })) {
                result = scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Rule[]{rule}));
            } else {
                if(rule != null) {
                    scala.collection.immutable.List body = rule.getBody();
                    Some extracted = scala.collection.immutable.List$.MODULE$.unapplySeq(body);
                    // A body that is exactly one Symbol2 is also kept, so A -> a is not rewritten.
                    if(!extracted.isEmpty() && extracted.get() != null && ((SeqLike)extracted.get()).lengthCompare(1) == 0 && (Expression)((SeqLike)extracted.get()).apply(0) instanceof Symbol2) {
                        return scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Rule[]{rule}));
                    }
                }

                if(rule == null) {
                    throw new scala.MatchError(rule);
                }

                Nonterminal head = rule.getHead();
                scala.collection.immutable.List body = rule.getBody();
                // This must run before the map below: it adds every terminal of this body to
                // symbolCache, so the lookup there finds each one. A terminal already mapped,
                // whether from an earlier rule or from earlier in this body, adds no rule.
                scala.collection.immutable.List newBody = (scala.collection.immutable.List)((scala.collection.TraversableLike) body).collect(new FreshSymbolFilter(symbolCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());
                scala.collection.immutable.List production = (scala.collection.immutable.List)((scala.collection.TraversableLike) body).map((scala.Function1 & Serializable & scala.Serializable) symbol -> {
                    Expression expr = (Expression)symbol;
                    Nonterminal replaced;
                    // Nonterminals are tested first and kept. Anything that is neither a
                    // Nonterminal nor a Symbol2 throws MatchError.
                    if(expr instanceof Nonterminal) {
                        Nonterminal nonterminal = (Nonterminal)expr;
                        replaced = nonterminal;
                    } else {
                        if(!(expr instanceof Symbol2)) {
                            throw new scala.MatchError(expr);
                        }

                        Symbol2 terminal = (Symbol2)expr;
                        // Map.apply throws NoSuchElementException on a missing key, which the
                        // collect above rules out.
                        replaced = (Nonterminal)((Map)symbolCache.elem).apply(terminal);
                    }

                    return replaced;
                }, scala.collection.immutable.List$.MODULE$.canBuildFrom());
                // The rewritten rule comes first, then the new terminal rules; e.g. A -> x B y
                // with an empty cache yields A -> X B Y, X -> x and Y -> y, where X and Y come
                // from defaultSymbol.
                result = (scala.collection.immutable.List)((scala.collection.SeqLike) newBody).$plus$colon(new Rule(head, production), scala.collection.immutable.List$.MODULE$.canBuildFrom());
            }

            return result;
        }, scala.collection.immutable.List$.MODULE$.canBuildFrom());
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(factoredProductions));
    }

    public Grammar pruneUnused(Grammar t) {
        // The start symbol gets no special case here, so its rules go too when it is absent from
        // this set.
        Set unavailable = t.followSet().toSet();
        // A rule is kept or dropped by whether its head is in the set derived from
        // followSet.
        scala.collection.immutable.List newBody = (scala.collection.immutable.List)t.getRhsSet().filter((scala.Function1 & Serializable & scala.Serializable) currHead -> {
            return Boolean.valueOf(headInSet(unavailable, (Rule)currHead));
        });
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    public Grammar removeNullable(Grammar t) {
        // Grows the symbol set until no further rule heads are collected.
        Set nullabeSymbols = (Set)Fixpoint.instance.fixpoint((scala.Function1 & Serializable & scala.Serializable) nullables -> {
            Set known = (Set)nullables;
            // Each round adds the heads HeadCollector gathers given the set so far. The start
            // value is the set built from Nil.
            return (Set)((scala.collection.TraversableLike) known).$plus$plus((scala.collection.GenTraversableOnce)(scala.collection.immutable.List)((scala.collection.TraversableLike) t.getRhsSet()).collect(new HeadCollector(known), scala.collection.immutable.List$.MODULE$.canBuildFrom()), scala.collection.immutable.Set$.MODULE$.canBuildFrom());
        }, scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$));
        // Keeps a rule only if every body symbol is a Symbol2 or in the fixpoint set; an empty
        // body passes, because forall over no elements is true.
        scala.collection.immutable.List newBody = (scala.collection.immutable.List)t.getRhsSet().filter((scala.Function1 & Serializable & scala.Serializable) rule -> {
            return Boolean.valueOf(bodyInSet(nullabeSymbols, (Rule)rule));
        });
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(newBody));
    }

    // Moves the start symbol's rule to the front of the rule list.
    public Grammar ensureStartRule(Grammar t) {
        scala.collection.immutable.List rules = t.getRhsSet();
        Grammar result;
        // An empty rule list returns the same Grammar object.
        if(rules.isEmpty()) {
            result = t;
        } else {
            // Only reached when isEmpty() is false, so index 0 is read only then.
            Nonterminal firstHead = ((Rule)rules.apply(0)).getHead();
            Nonterminal start = t.getNonterminal();
            scala.collection.immutable.List reordered;
            // Null-safe comparison of the first rule's head with the start symbol.
            if(firstHead == null ? start != null : !firstHead.equals(start)) {
                // find takes the first rule, in list order, whose head is the start symbol.
                scala.Option found = rules.find((scala.Function1 & Serializable & scala.Serializable) rule -> {
                    return Boolean.valueOf(headIs(t, (Rule)rule));
                });
                if(!found.isDefined()) {
                    // Raised when the start symbol heads no rule at all.
                    throw new IllegalStateException("No rule for start symbol!");
                }

                Rule startRule = (Rule)found.get();
                // filterNot removes every rule equal to the found one, so exact duplicates
                // collapse into the single moved copy; other rules for the start symbol keep their
                // places.
                scala.collection.immutable.List tail = (scala.collection.immutable.List)rules.filterNot((scala.Function1 & Serializable & scala.Serializable) rule -> {
                    return Boolean.valueOf(matchesKey(found, (Rule)rule));
                });
                reordered = (scala.collection.immutable.List)((scala.collection.SeqLike) tail).$plus$colon(startRule, scala.collection.immutable.List$.MODULE$.canBuildFrom());
            } else {
                reordered = rules;
            }

            // Rebuilt through fromSet even when the order was already right.
            result = new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet(reordered));
        }

        return result;
    }

    // Adds a new start rule when the start symbol occurs in some rule body.
    public Grammar introduceAlias(Grammar t) {
        Grammar result;
        // Checks every rule body for the start symbol using equals.
        if(t.getRhsSet().exists((scala.Function1 & Serializable & scala.Serializable) rule -> {
            return Boolean.valueOf(bodyContains(t, (Rule)rule));
        })) {
            Nonterminal newStart = ConflictChecker.INSTANCE.copyNonterminal(t.getNonterminal());
            ConflictChecker checker = ConflictChecker.INSTANCE;
            // The new rule derives only the old start symbol, and the Grammar takes the new head as
            // its start.
            Rule aliasRule = new Rule(newStart, scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{t.getNonterminal()})));
            // Prepended, so the alias rule is the first rule of the result.
            scala.collection.immutable.List extended = (scala.collection.immutable.List)((scala.collection.SeqLike) t.getRhsSet()).$plus$colon(aliasRule, scala.collection.immutable.List$.MODULE$.canBuildFrom());
            result = new Grammar(newStart, checker.fromSet(extended));
        } else {
            result = t;
        }

        return result;
    }

    public Grammar simplify(Grammar t) {
        // Unused helper that prints a grammar after a named phase.
        scala.Function1 phaseLogger = (scala.Function1 & Serializable & scala.Serializable) phase -> (scala.Function1 & Serializable & scala.Serializable) grammar -> {
            scala.Predef$.MODULE$.println((String)phase + " phase: ");
            scala.Predef$.MODULE$.println("----------------");
            scala.Predef$.MODULE$.println((Grammar)grammar);
            scala.Predef$.MODULE$.println("=======");
            return grammar;
        };
        // andThen composes left to right, so the passes run in the listed order, each on the
        // previous result. ensureStartRule runs last and therefore throws IllegalStateException if
        // rules remain but none has the start symbol as its head.
        return (Grammar)((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.introduceAlias((Grammar)x);
            })
            .andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.leftFactor((Grammar)x);
            })
            .andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.removeNullable((Grammar)x);
            })
            .andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.liftTerminals((Grammar)x);
            })
            .andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.simplifyToFixpoint((Grammar)x);
            })
            .andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
                return instance.ensureStartRule((Grammar)x);
            })
            .apply(t);
    }

    public Grammar removeEmpty(Grammar t) {
        scala.collection.immutable.List rules = t.getRhsSet();
        // Drops rules of the form A -> A only; A -> A B and A -> B stay.
        return new Grammar(t.getNonterminal(), ConflictChecker.INSTANCE.fromSet((scala.collection.immutable.List)rules.filterNot((scala.Function1 & Serializable & scala.Serializable) rule -> {
            return Boolean.valueOf(isUnitRule((Rule)rule));
        })));
    }

    // Repeats both passes until the number of rules stops changing.
    public Grammar simplifyToFixpoint(Grammar t) {
        // Runs once, before the loop; the loop repeats only the two passes in f.
        Grammar newToken = this.removeEmpty(t);
        // One round is removeNullable, then pruneUnused on its result.
        scala.Function1 f = ((scala.Function1 & Serializable & scala.Serializable) x -> {
            return instance.removeNullable((Grammar)x);
        }).andThen((scala.Function1 & Serializable & scala.Serializable) x -> {
            return instance.pruneUnused((Grammar)x);
        });
        int size = newToken.getRhsSet().size();
        Grammar current = newToken;
        boolean hasMore = true;

        // hasMore starts true, so at least one round always runs.
        while(hasMore) {
            int prevSize = size;
            current = (Grammar)f.apply(current);
            size = current.getRhsSet().size();
            // Only the count is compared, so the loop ends after the first pass that leaves size()
            // unchanged.
            hasMore = size != prevSize;
        }

        return current;
    }

    /**
     * index is not used: every name for a given head is its name plus -c, e.g. S-c for head S, and
     * ConflictChecker.INSTANCE.toNonterminal turns that name into a Nonterminal.
     */
    public static final Nonterminal renameSymbol(Nonterminal head, int index) {
        return instance.complementOf(new Some(head.getName()));
    }

    /**
     * Builds fresh(idx) -> body(idx) fresh(idx + 1); liftTerminals passes idx only up to last - 1,
     * which keeps idx + 1 inside fresh.
     */
    public static final Rule ruleSplit(scala.collection.immutable.List body, scala.collection.immutable.List fresh, int idx) {
        return new Rule((Nonterminal)fresh.apply(idx), scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{(Expression)body.apply(idx), (Expression)fresh.apply(idx + 1)})));
    }

    /**
     * True only for a Nonterminal; leftFactor keeps a rule when this holds for its whole body.
     */
    public static final boolean isRule(Expression sym) {
        return sym instanceof Nonterminal;
    }

    public static final boolean headInSet(Set symbols, Rule currHead) {
        return symbols.contains(currHead.getHead());
    }

    public static final boolean symbolInSet(Set symbols, Expression sym) {
        // Terminals count as present without a lookup; any other expression must be in symbols.
        return sym instanceof Symbol2?true:symbols.contains(sym);
    }

    public static final boolean bodyInSet(Set symbols, Rule rule) {
        return rule.getBody().forall((scala.Function1 & Serializable & scala.Serializable) sym -> {
            return Boolean.valueOf(symbolInSet(symbols, (Expression)sym));
        });
    }

    public static final boolean headIs(Grammar t, Rule rule) {
        Nonterminal head = rule.getHead();
        Nonterminal start = t.getNonterminal();
        // Null-safe equality of the rule's head with the start symbol.
        return head == null?start == null:head.equals(start);
    }

    public static final boolean matchesKey(scala.Option startRule, Rule rule) {
        // Callers check found.isDefined() before reaching this, so get() is read only then.
        Object found = startRule.get();
        // Compares by Rule.equals, so any rule with the same head and body matches.
        return rule == null?found == null:rule.equals(found);
    }

    public static final boolean bodyContains(Grammar t, Rule rule) {
        // List.contains tests with equals, at any position in the body.
        return rule.getBody().contains(t.getNonterminal());
    }

    // True for a rule whose body is exactly its own head.
    public static final boolean isUnitRule(Rule rule) {
        boolean result;
        // Breaking out of matched skips the false return and reaches result = true. A null rule, a
        // body whose length is not one, or a differing element returns false. E.g. S -> S gives
        // true, while S -> S S and S -> T give false.
        matched: {
            if(rule != null) {
                Nonterminal head = rule.getHead();
                scala.collection.immutable.List body = rule.getBody();
                Some extracted = scala.collection.immutable.List$.MODULE$.unapplySeq(body);
                if(!extracted.isEmpty() && extracted.get() != null && ((SeqLike)extracted.get()).lengthCompare(1) == 0) {
                    Expression only = (Expression)((SeqLike)extracted.get()).apply(0);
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
     * Private, so the static block's call is the only construction.
     */
    private Simplifier() {
        instance = this;
    }
}
