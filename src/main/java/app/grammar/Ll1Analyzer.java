/*
 * Decides whether a grammar is LL(1) and reports the first conflict found as a Conflict value.
 * buildTables iterates tablesStep, which runs each rule through updateTables, to grow a nullable
 * set, a first map and a follow map together. checkGrammar then runs reportConflict for each
 * nullable nonterminal and checkProduction for each nonterminal, where ProductionMatcher and
 * expandSymbol give each alternative's first set. A conflict escapes to checkGrammar as a
 * NonLocalReturnControl keyed by a per-call marker. computeFirst builds only the nullable set
 * through extendNullable, and computeFollow lists the nonterminals reachable from the start symbol
 * in depth-first post-order.
 */
package app.grammar;

import java.io.Serializable;

import app.grammar.util.Fixpoint;
import scala.collection.SetLike;
import scala.collection.immutable.Map;
import scala.collection.immutable.MapLike;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.Tuple2;
import scala.Tuple3;
import scala.Function0;

public final class Ll1Analyzer {
    /**
     * Set by the private constructor when the static initializer runs, so it is non-null once the
     * class is loaded. ProductionMatcher reaches expandSymbol through it.
     */
    public static Ll1Analyzer instance;

    static {
        new Ll1Analyzer();
    }

    /**
     * Hands extendNullable to Fixpoint.fixpoint, seeded with Set.empty(). nonterminals is
     * read once and shared by every step.
     */
    public Set computeFirst(final Grammar g) {
        scala.Predef$.MODULE$.Set().empty();
        scala.collection.immutable.List nonterminals = g.nonterminalSet();
        // extendNullable only ever adds to the set it is given, and only adds members of
        // nonterminals, so successive values grow and stay within that list.
        return (Set) Fixpoint.instance.fixpoint(
                (scala.Function1 & Serializable & scala.Serializable) nullable -> extendNullable(g, nonterminals, (Set) nullable),
                scala.Predef$.MODULE$.Set().empty());
    }

    /**
     * Seeds the three tables for tablesStep. The first starts from Set.empty(). The second
     * gives every nonterminal Nil and every terminal a one-element value holding itself. The
     * third gives every nonterminal Nil. checkGrammar reads them back as derivesTerminals, first
     * and follow.
     */
    public Tuple3 buildTables(final Grammar g) {
        scala.collection.immutable.List nonterminals = g.nonterminalSet();
        scala.collection.immutable.List terminals = g.rhsSets().toList();
        // Set().apply(Nil) builds a Set with no elements, so each nonterminal starts with empty
        // first and follow entries. tablesStep takes and returns the whole triple, so an update
        // one rule makes to any table is visible when later rules update the others.
        return (Tuple3) Fixpoint.instance.fixpoint((scala.Function1 & Serializable & scala.Serializable) tables -> tablesStep(g, (Tuple3) tables),
                new Tuple3(scala.Predef$.MODULE$.Set().empty(),
                ((MapLike) scala.Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$))
                .$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) nonterminals).map((scala.Function1 & Serializable & scala.Serializable) symbol -> scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(
                        scala.Predef$.MODULE$.ArrowAssoc((Nonterminal) symbol), scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$)),
                scala.collection.immutable.List$.MODULE$.canBuildFrom()))
                .$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) terminals).map((scala.Function1 & Serializable & scala.Serializable) symbol -> scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(
                        scala.Predef$.MODULE$.ArrowAssoc((Symbol2) symbol),
                        scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Symbol2[]{(Symbol2) symbol}))),
                scala.collection.immutable.List$.MODULE$.canBuildFrom())),
                ((MapLike) scala.Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$))
                .$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) nonterminals).map((scala.Function1 & Serializable & scala.Serializable) symbol -> scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(
                        scala.Predef$.MODULE$.ArrowAssoc((Nonterminal) symbol), scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$)),
                scala.collection.immutable.List$.MODULE$.canBuildFrom()))));
    }

    /**
     * If rhs equals Nil, the result is Set.empty(). A leading Nonterminal for which
     * visited.b is false returns first's entry for it alone. A leading Symbol returns a
     * one-element value holding it. Any rhs that is neither Nil nor :: throws MatchError.
     */
    public Set expandSymbol(final scala.collection.immutable.List rhs, final Set visited, final Map first) {
        boolean isCons = false;
        scala.collection.immutable.$colon$colon cons = null;
        scala.collection.immutable.List list = rhs;
        Set result;
        if (Nil$.MODULE$.equals(list)) {
            result = scala.Predef$.MODULE$.Set().empty();
        } else {
            if (list instanceof scala.collection.immutable.$colon$colon) {
                isCons = true;
                cons = (scala.collection.immutable.$colon$colon) list;
                Expression head = (Expression) cons.head();
                if (head instanceof Nonterminal) {
                    Nonterminal symbol = (Nonterminal) head;
                    if (!visited.contains(symbol)) {
                        // A head outside visited ends the expansion here: the symbols after it add
                        // nothing and the tail is never read.
                        return (Set) first.apply(symbol);
                    }
                }
            }
            if (isCons) {
                Expression head = (Expression) cons.head();
                if (head instanceof Symbol2) {
                    Symbol2 terminal = (Symbol2) head;
                    return scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Symbol2[]{terminal}));
                }
            }
            if (!isCons) {
                throw new scala.MatchError(list);
            }
            Expression head = (Expression) cons.head();
            scala.collection.immutable.List tail = cons.tail();
            // Reached for a head Nonterminal that is in visited, or for any other Expression that
            // is not a Symbol2. Its first entry is joined with the expansion of the rest of the
            // list, one symbol per recursive call. Example: with A in visited, B not in visited,
            // and rhs [A, B, c], the result is first(A) ∪ first(B), and c is never reached.
            result = (Set) ((scala.collection.TraversableLike) ((SetLike) first.apply(head))).$plus$plus((scala.collection.GenTraversableOnce) expandSymbol(tail, visited, first), scala.collection.immutable.Set$.MODULE$.canBuildFrom());
        }
        return result;
    }

    public boolean isLl1(final Grammar g) throws scala.runtime.NonLocalReturnControl {
        Conflict result = checkGrammar(g);
        Ll1Success success = new Ll1Success();
        // Ll1Success.equals accepts any Ll1Success, so this is true exactly when checkGrammar
        // returns its success value rather than a conflict.
        return result == null ? success == null : result.equals(success);
    }

    public Conflict checkGrammar(final Grammar g) throws scala.runtime.NonLocalReturnControl {
        // A fresh object per call, compared by identity, so the catch below only takes escapes
        // raised by this call's checks.
        Object marker = new Object();
        Conflict result;
        try {
            // A conflict leaves the checks below as a NonLocalReturnControl carrying the marker.
            if (false) {
                throw (scala.runtime.NonLocalReturnControl) null;
            }
            Tuple3 tables = buildTables(g);
            // Turns a null from buildTables into MatchError before any component is read.
            if (tables == null) {
                throw new scala.MatchError(tables);
            }
            Set derivesTerminals = (Set) tables._1();
            Map first = (Map) tables._2();
            Map follow = (Map) tables._3();
            scala.collection.immutable.List nonterminals = g.nonterminalSet();
            // All ManyNullables checks run before any production check. When both kinds of
            // conflict exist, the reported one therefore comes from reportConflict, and the first
            // conflict found ends the run.
            derivesTerminals.foreach((scala.Function1 & Serializable & scala.Serializable) symbol -> {
                reportConflict(g, derivesTerminals, marker, (Expression) symbol);
                return scala.runtime.BoxedUnit.UNIT;
            });
            nonterminals.foreach((scala.Function1 & Serializable & scala.Serializable) symbol -> {
                checkProduction(g, derivesTerminals, first, follow, marker, (Nonterminal) symbol);
                return scala.runtime.BoxedUnit.UNIT;
            });
            // Reached only when no check escaped.
            result = new Ll1Success();
        } catch (scala.runtime.NonLocalReturnControl exit) {
            // A NonLocalReturnControl with another key belongs to some other caller and is passed
            // on unchanged.
            if (exit.key() != marker) {
                throw exit;
            }
            result = (Conflict) exit.value();
        }
        return result;
    }

    /**
     * Depth-first walk from the start symbol. visited starts holding the start symbol, so it is
     * never walked twice. reached starts as Nil and records every nonterminal the walk finishes.
     */
    public scala.collection.immutable.List computeFollow(final Grammar g) {
        // The ObjectRef cells let the recursive visitors replace the immutable set and list while
        // the caller still sees the final values.
        scala.runtime.ObjectRef visited = scala.runtime.ObjectRef.create(scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Nonterminal[]{g.getNonterminal()})));
        scala.runtime.ObjectRef reached = scala.runtime.ObjectRef.create(Nil$.MODULE$);
        visitTerminal(g.getNonterminal(), g, visited, reached);
        // The list is in post-order: a nonterminal is appended after everything first reached
        // through it. Example: with S -> A B and A -> a, and B having no rules, the result is [A,
        // B, S].
        return (scala.collection.immutable.List) reached.elem;
    }

    /**
     * True only for a non-null rule whose head equals symbol (two nulls count as equal) and whose
     * body equals Nil.
     */
    public static final boolean isEmptyRule(final Nonterminal symbol, final Rule rule) {
        if (rule != null) {
            Nonterminal head = rule.getHead();
            scala.collection.immutable.List body = rule.getBody();
            if ((symbol == null ? head == null : symbol.equals(head)) && Nil$.MODULE$.equals(body)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Symbol is never nullable, and a Nonterminal is looked up in nullable. Any other Expression
     * throws MatchError.
     */
    public static final boolean isNullableSymbol(final Set nullable, final Expression symbol) {
        boolean result;
        if (symbol instanceof Nonterminal) {
            result = nullable.contains((Nonterminal) symbol);
        } else {
            if (!(symbol instanceof Symbol2)) {
                throw new scala.MatchError(symbol);
            }
            result = false;
        }
        return result;
    }

    /**
     * True for a non-null rule headed by symbol whose every body symbol passes isNullableSymbol.
     * An empty body passes too, since forall over Nil is true.
     */
    public static final boolean isNullableRule(final Set nullable, final Nonterminal symbol, final Rule rule) {
        if (rule != null) {
            Nonterminal head = rule.getHead();
            scala.collection.immutable.List body = rule.getBody();
            if ((symbol == null ? head == null : symbol.equals(head))
                    && body.forall((scala.Function1 & Serializable & scala.Serializable) s -> scala.runtime.BoxesRunTime.boxToBoolean(isNullableSymbol(nullable, (Expression) s)))) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isNullableFor(final Grammar grammar, final Set matches, final Nonterminal symbol) {
        // Symbols already in matches are left out, so extendNullable is handed only new members.
        // The rule tests use matches as the nullable set from the previous step.
        return !matches.contains(symbol)
                && (grammar.getRhsSet().exists((scala.Function1 & Serializable & scala.Serializable) rule -> scala.runtime.BoxesRunTime.boxToBoolean(isEmptyRule(symbol, (Rule) rule)))
                || grammar.getRhsSet().exists((scala.Function1 & Serializable & scala.Serializable) rule -> scala.runtime.BoxesRunTime.boxToBoolean(isNullableRule(matches, symbol, (Rule) rule))));
    }

    public static final Set extendNullable(final Grammar grammar, final scala.collection.immutable.List nonterminals, final Set nullable) {
        // One step joins nullable with every listed nonterminal that isNullableFor accepts against
        // the old set. Example: with A -> (empty) and B -> A A, step one adds only A, because B is
        // tested against the empty set. Step two adds B, and step three adds nothing.
        return (Set) ((scala.collection.TraversableLike) nullable).$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) ((scala.collection.immutable.List) nonterminals
                .filter((scala.Function1 & Serializable & scala.Serializable) symbol -> scala.runtime.BoxesRunTime.boxToBoolean(isNullableFor(grammar, nullable, (Nonterminal) symbol)))))
                .map((scala.Function1 & Serializable & scala.Serializable) symbol -> (Nonterminal) symbol, scala.collection.immutable.List$.MODULE$.canBuildFrom()), scala.collection.immutable.Set$.MODULE$.canBuildFrom());
    }

    public static final boolean isRule(final Rule rule) {
        // tablesStep drops null rules with this before calling withBodyLength, which would throw
        // MatchError on them.
        return rule != null;
    }

    /**
     * Pairs the rule with the int that updateTables uses as its body length and loop bound. A null
     * rule throws MatchError.
     */
    public static final Tuple2 withBodyLength(final Rule rule) {
        if (rule != null) {
            int length = rule.getBody().size();
            return new Tuple2(rule, scala.runtime.BoxesRunTime.boxToInteger(length));
        }
        throw new scala.MatchError(rule);
    }

    /**
     * This test, like endsWithTerminal, derivesTerminal and containsTerminal, is true only for a
     * Nonterminal in the set held by holder, and a Symbol2 always gives false. holder.elem is read
     * on each call, so updateTables sees heads added earlier in the same step.
     */
    public static final boolean startsWithTerminal(final scala.runtime.ObjectRef holder, final Expression s) {
        return s instanceof Nonterminal ? ((Set) holder.elem).contains((Nonterminal) s) : false;
    }

    /**
     * Same test as startsWithTerminal. updateTables uses it on the prefix before a position when
     * growing head's first entry.
     */
    public static final boolean endsWithTerminal(final scala.runtime.ObjectRef holder, final Expression s) {
        return s instanceof Nonterminal ? ((Set) holder.elem).contains((Nonterminal) s) : false;
    }

    /**
     * Same test. updateTables uses it on the suffix after a position when merging head's follow
     * entry.
     */
    public static final boolean derivesTerminal(final scala.runtime.ObjectRef holder, final Expression s) {
        return s instanceof Nonterminal ? ((Set) holder.elem).contains((Nonterminal) s) : false;
    }

    /**
     * Same test. updateTables uses it on the symbols strictly between two positions.
     */
    public static final boolean containsTerminal(final scala.runtime.ObjectRef holder, final Expression s) {
        return s instanceof Nonterminal ? ((Set) holder.elem).contains((Nonterminal) s) : false;
    }

    /**
     * Updates the three refs in place for one rule. index is 1-based, so body.apply(index - 1) is the
     * symbol at that position. Example for index 2: the symbol is body.apply(1), the first-table test
     * uses body.take(1), and the follow test uses body.drop(2).
     */
    public static final void updateTables(final scala.runtime.ObjectRef nullableRef, final scala.runtime.ObjectRef firstRef,
            final scala.runtime.ObjectRef followRef, final Tuple2 entry) {
        if (entry != null) {
            Rule rule = (Rule) entry._1();
            int length = entry._2$mcI$sp();
            if (rule != null) {
                Nonterminal head = rule.getHead();
                scala.collection.immutable.List body = rule.getBody();
                // The head joins the nullable set when its body is empty or every body symbol is
                // already in that set.
                if (length == 0 || body.forall((scala.Function1 & Serializable & scala.Serializable) s -> scala.runtime.BoxesRunTime.boxToBoolean(startsWithTerminal(nullableRef, (Expression) s)))) {
                    nullableRef.elem = (Set) ((scala.collection.GenSetLike) ((Set) nullableRef.elem)).$plus(head);
                }
                // For an empty body the range 1 to 0 is empty, so no first or follow entry
                // changes.
                scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(1), length).foreach$mVc$sp((scala.runtime.java8.JFunction1$mcVI$sp) index -> {
                    // Position 1 always adds its symbol's first entry to head's; later positions
                    // depend on body.take(index - 1) passing.
                    if (index == 1
                            || body.take(index - 1).forall((scala.Function1 & Serializable & scala.Serializable) s -> scala.runtime.BoxesRunTime.boxToBoolean(endsWithTerminal(nullableRef, (Expression) s)))) {
                        // Map.apply throws NoSuchElementException for a missing key, so both head
                        // and the body symbol need entries in first from the buildTables seed.
                        firstRef.elem = ((Map) firstRef.elem)
                                .$plus(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(head),
                                ((scala.collection.TraversableLike) ((SetLike) ((Map) firstRef.elem).apply(head))).$plus$plus((scala.collection.GenTraversableOnce) ((Map) firstRef.elem).apply(body.apply(index - 1)), scala.collection.immutable.Set$.MODULE$.canBuildFrom())));
                    }
                    // When this is the last position, or everything after it is in the nullable
                    // set, follow(head) is merged into this symbol's follow entry. getOrElse gives
                    // a symbol with no follow entry yet, such as a Symbol2, an empty start.
                    // follow.apply(head) still needs head seeded.
                    if (index == length
                            || body.drop(index).forall((scala.Function1 & Serializable & scala.Serializable) s -> scala.runtime.BoxesRunTime.boxToBoolean(derivesTerminal(nullableRef, (Expression) s)))) {
                        followRef.elem = ((Map) followRef.elem)
                                .$plus(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(body.apply(index - 1)),
                                ((scala.collection.TraversableLike) ((SetLike) ((Map) followRef.elem)
                                .getOrElse(body.apply(index - 1), (Function0 & Serializable & scala.Serializable) () -> scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$))))
                                .$plus$plus((scala.collection.GenTraversableOnce) ((Map) followRef.elem).apply(head), scala.collection.immutable.Set$.MODULE$.canBuildFrom())));
                    }
                    // Each later position whose in-between symbols are all in the nullable set
                    // adds its first entry to this symbol's follow. Example: for body X Y Z with Y
                    // nullable and index 1, next 2 always adds first(Y), and next 3 checks
                    // body.drop(1).take(1) = [Y] and adds first(Z).
                    scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(index + 1), length).foreach$mVc$sp((scala.runtime.java8.JFunction1$mcVI$sp) next -> {
                        if (index + 1 == next || body.drop(index).take(next - index - 1)
                                .forall((scala.Function1 & Serializable & scala.Serializable) s -> scala.runtime.BoxesRunTime.boxToBoolean(containsTerminal(nullableRef, (Expression) s)))) {
                            followRef.elem = ((Map) followRef.elem)
                                    .$plus(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(body.apply(index - 1)),
                                    ((scala.collection.TraversableLike) ((SetLike) ((Map) followRef.elem)
                                    .getOrElse(body.apply(index - 1), (Function0 & Serializable & scala.Serializable) () -> scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$))))
                                    .$plus$plus((scala.collection.GenTraversableOnce) ((Map) firstRef.elem).apply(body.apply(next - 1)), scala.collection.immutable.Set$.MODULE$.canBuildFrom())));
                        }
                    });
                });
                // Skips the MatchError thrown for a null entry or rule.
                return;
            }
        }
        // Reached for a null entry or a null rule.
        throw new scala.MatchError(entry);
    }

    /**
     * One fixpoint step over all rules in getRhsSet order. Rules later in the order see updates
     * made by earlier ones. A null table or component throws MatchError.
     */
    public static final Tuple3 tablesStep(final Grammar grammar, final Tuple3 tables) {
        if (tables != null) {
            Set nullable = (Set) tables._1();
            Map first = (Map) tables._2();
            Map follow = (Map) tables._3();
            if (nullable != null && first != null && follow != null) {
                // The tables are immutable, so each update replaces the value held in these cells,
                // and the lambdas below write through them.
                scala.runtime.ObjectRef nullableRef = scala.runtime.ObjectRef.create(nullable);
                scala.runtime.ObjectRef firstRef = scala.runtime.ObjectRef.create(first);
                scala.runtime.ObjectRef followRef = scala.runtime.ObjectRef.create(follow);
                ((scala.collection.immutable.List) ((scala.collection.TraversableLike) ((scala.collection.immutable.List) grammar.getRhsSet().filter((scala.Function1 & Serializable & scala.Serializable) rule -> scala.runtime.BoxesRunTime.boxToBoolean(isRule((Rule) rule)))))
                        .map((scala.Function1 & Serializable & scala.Serializable) rule -> withBodyLength((Rule) rule), scala.collection.immutable.List$.MODULE$.canBuildFrom()))
                        .foreach((scala.Function1 & Serializable & scala.Serializable) entry -> {
                            updateTables(nullableRef, firstRef, followRef, (Tuple2) entry);
                            return scala.runtime.BoxedUnit.UNIT;
                        });
                // Builds a new triple from the updated cells and leaves the input triple as it
                // was.
                return new Tuple3((Set) nullableRef.elem, (Map) firstRef.elem, (Map) followRef.elem);
            }
        }
        throw new scala.MatchError(tables);
    }

    /**
     * For a Nonterminal, collects those of its rules whose bodies FirstSetFilter accepts against
     * the nullable set, empty bodies included. More than one such rule escapes as ManyNullables
     * naming the first two. Any other Expression does nothing.
     */
    public static final void reportConflict(final Grammar grammar, final Set derivesTerminals, final Object marker, final Expression symbol) {
        try {
            if (symbol instanceof Nonterminal) {
                Nonterminal nonterminal = (Nonterminal) symbol;
                scala.collection.immutable.List nullableRules = (scala.collection.immutable.List) ((scala.collection.TraversableLike) ((scala.collection.immutable.List) grammar.productionNonterminals().apply(nonterminal)))
                        .collect(new FirstSetFilter(derivesTerminals), scala.collection.immutable.List$.MODULE$.canBuildFrom());
                if (nullableRules.size() > 1) {
                    throw new scala.runtime.NonLocalReturnControl(marker, new ManyNullables((Rule) nullableRules.apply(0), (Rule) nullableRules.apply(1)));
                }
            }
        } catch (Throwable thrown) {
            // rethrow passes every Throwable on unchanged, so the escape still reaches
            // checkGrammar's catch.
            throw rethrow(thrown);
        }
    }

    public static final boolean isMatched(final Tuple2 entry) {
        // Entries are ((rule, expanded set), index) from zipWithIndex. This keeps those whose pair
        // is non-null, and isCandidate runs the same test.
        return entry != null && (Tuple2) entry._1() != null;
    }

    public static final boolean isCandidate(final Tuple2 entry) {
        return entry != null && (Tuple2) entry._1() != null;
    }

    /**
     * Strictly greater, so each pair of productions is compared once and never with itself. A null
     * entry or match throws MatchError.
     */
    public static final boolean comesAfter(final int index, final Tuple2 entry) {
        if (entry != null) {
            Tuple2 match = (Tuple2) entry._1();
            int other = entry._2$mcI$sp();
            if (match != null) {
                return other > index;
            }
        }
        throw new scala.MatchError(entry);
    }

    /**
     * Raises IntersectingFirst when common.isEmpty() is false. A null pair or match throws MatchError.
     */
    public static final void checkNullable(final Rule rule1, final Set firstSet, final Object marker, final Tuple2 pair) {
        try {
            if (pair != null) {
                Tuple2 match = (Tuple2) pair._1();
                if (match != null) {
                    Rule rule2 = (Rule) match._1();
                    // Example: if rule1's set is {a, b} and rule2's set is {b, c}, common is {b},
                    // and the escape carries IntersectingFirst(rule1, rule2, List(b)).
                    Set common = (Set) firstSet.intersect((scala.collection.GenSet) (Set) match._2());
                    if (!common.isEmpty()) {
                        throw new scala.runtime.NonLocalReturnControl(marker, new IntersectingFirst(rule1, rule2, common.toList()));
                    }
                    return;
                }
            }
            throw new scala.MatchError(pair);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compares the expanded set of the production at index n with that of every production at a
     * higher index. Example: with three productions, index 0 is compared with 1 and 2, index 1
     * with 2, and index 2 with none.
     */
    public static final void checkFollow(final scala.collection.immutable.List productions, final Object marker, final Tuple2 pair) {
        if (pair != null) {
            Tuple2 match = (Tuple2) pair._1();
            int n = pair._2$mcI$sp();
            if (match != null) {
                Rule rule = (Rule) match._1();
                Set firstSet = (Set) match._2();
                ((scala.collection.immutable.List) ((scala.collection.immutable.List) productions.filter((scala.Function1 & Serializable & scala.Serializable) entry -> scala.runtime.BoxesRunTime.boxToBoolean(isCandidate((Tuple2) entry))))
                        .filter((scala.Function1 & Serializable & scala.Serializable) entry -> scala.runtime.BoxesRunTime.boxToBoolean(comesAfter(n, (Tuple2) entry))))
                        .foreach((scala.Function1 & Serializable & scala.Serializable) entry -> {
                            checkNullable(rule, firstSet, marker, (Tuple2) entry);
                            return scala.runtime.BoxedUnit.UNIT;
                        });
                return;
            }
        }
        throw new scala.MatchError(pair);
    }

    public static final void checkProduction(final Grammar grammar, final Set derivesTerminals, final Map first,
            final Map follow, final Object marker, final Nonterminal symbol) {
        try {
            // Each rule headed by symbol becomes ((rule, expanded body first set), position). The
            // position counts only those rules, in getRhsSet order. ProductionMatcher receives the
            // nullable set and the first map, in that order.
            scala.collection.immutable.List productions = (scala.collection.immutable.List) ((scala.collection.IterableLike) ((scala.collection.TraversableLike) grammar.getRhsSet())
                    .collect(new ProductionMatcher(derivesTerminals, first, symbol), scala.collection.immutable.List$.MODULE$.canBuildFrom()))
                    .zipWithIndex(scala.collection.immutable.List$.MODULE$.canBuildFrom());
            ((scala.collection.immutable.List) productions.filter((scala.Function1 & Serializable & scala.Serializable) entry -> scala.runtime.BoxesRunTime.boxToBoolean(isMatched((Tuple2) entry))))
                    .foreach((scala.Function1 & Serializable & scala.Serializable) entry -> {
                        checkFollow(productions, marker, (Tuple2) entry);
                        return scala.runtime.BoxedUnit.UNIT;
                    });
            // For a nonterminal in the nullable set, any symbol found in both its first and follow
            // entries escapes as IntersectingFirstFollow.
            if (derivesTerminals.contains(symbol)) {
                Set common = (Set) ((Set) first.apply(symbol)).intersect((scala.collection.GenSet) (Set) follow.apply(symbol));
                if (common.nonEmpty()) {
                    throw new scala.runtime.NonLocalReturnControl(marker, new IntersectingFirstFollow(symbol, common.toList()));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void visitSymbol(final Grammar grammar, final scala.runtime.ObjectRef visitedNonterminals,
            final scala.runtime.ObjectRef derivesTerminals, final Expression s) {
        if (s instanceof Nonterminal) {
            Nonterminal symbol = (Nonterminal) s;
            // Marking the nonterminal before the recursive call stops a cycle such as A -> A B
            // from recursing forever. Symbol2 entries are skipped.
            if (!((Set) visitedNonterminals.elem).contains(symbol)) {
                visitedNonterminals.elem = (Set) ((scala.collection.GenSetLike) ((Set) visitedNonterminals.elem)).$plus(symbol);
                visitTerminal(symbol, grammar, visitedNonterminals, derivesTerminals);
            }
        }
    }

    public static final void visitRule(final Grammar grammar, final scala.runtime.ObjectRef visitedNonterminals,
            final scala.runtime.ObjectRef derivesTerminals, final Rule rule) {
        // Body symbols are visited left to right, so the reached order follows body order.
        rule.getBody().foreach((scala.Function1 & Serializable & scala.Serializable) s -> {
            visitSymbol(grammar, visitedNonterminals, derivesTerminals, (Expression) s);
            return scala.runtime.BoxedUnit.UNIT;
        });
    }

    private static final void visitTerminal(final Nonterminal symbol, final Grammar grammar,
            final scala.runtime.ObjectRef visitedNonterminals, final scala.runtime.ObjectRef derivesTerminals) {
        // A nonterminal with no entry in productionNonterminals is not expanded but is still
        // appended.
        if (grammar.productionNonterminals().contains(symbol)) {
            ((scala.collection.immutable.List) grammar.productionNonterminals().apply(symbol))
                    .foreach((scala.Function1 & Serializable & scala.Serializable) rule -> {
                        visitRule(grammar, visitedNonterminals, derivesTerminals, (Rule) rule);
                        return scala.runtime.BoxedUnit.UNIT;
                    });
        }
        // Appending after the rules are walked gives post-order. The parameter named
        // derivesTerminals is the reached list from computeFollow.
        derivesTerminals.elem = (scala.collection.immutable.List) ((scala.collection.SeqLike) ((scala.collection.immutable.List) derivesTerminals.elem)).$colon$plus(symbol, scala.collection.immutable.List$.MODULE$.canBuildFrom());
    }

    private Ll1Analyzer() {
        // Runs once from the static initializer, which stores the instance.
        Ll1Analyzer.instance = this;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable is thrown as it is. Callers write throw rethrow(...) only so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
