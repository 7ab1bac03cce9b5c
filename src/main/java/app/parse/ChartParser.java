package app.parse;

import scala.Predef;
import scala.Product;
import scala.collection.SeqLike;
import scala.collection.TraversableLike;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Map$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Nil$;
import scala.collection.mutable.ArrayOps;
import scala.collection.mutable.HashSet;
import scala.collection.mutable.Stack;
import scala.collection.mutable.Stack$;
import scala.Some;
import scala.Symbol$;
import scala.Tuple2;
import scala.Tuple2$mcII$sp;
import scala.Tuple3;
import scala.Tuple4;
import scala.package$;
import scala.Function0;
import app.grammar.ConflictChecker;
import app.grammar.Expression;
import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Simplifier;
import app.grammar.Symbol2;
import app.grammar.cache.ChartCell;
import app.grammar.cache.SpanCache;

public class ChartParser implements ParseSource {

    /**
     * Lazy-value flags. Bit 1 is parseRoot, 2 is reducedRules, 4 is completedItems and 8 is memo.
     * A new lazy value needs a free bit of this byte.
     */
    private volatile byte bitmap$0;

    private scala.collection.immutable.Set parseRoot;

    private scala.collection.immutable.Map reducedRules;

    private scala.collection.immutable.Map completedItems;

    private scala.collection.immutable.Map memo;

    private final Grammar grammar;

    private final SpanCache tmpCache;

    private final SpanCache auxCache;

    /**
     * Reports whether {@code rule}'s body has exactly one symbol that is a nonterminal.
     *
     * @param rule a production rule
     * @return true if the rule has a single nonterminal symbol on the RHS
     */
    public static final boolean isSingleTerminal(final Rule rule) {
        return rule.getBody().size() == 1 && rule.getBody().apply(0) instanceof Nonterminal;

    }

    /**
     * Returns the single nonterminal of a rule A -> B.
     *
     * @param rule a rule whose body is one nonterminal
     * @return the nonterminal of the body
     */
    public static final Nonterminal singleNonterminalOf(final Rule rule) {
        if (rule != null) {
            // Throws for a null rule or any other body shape, so callers must filter with
            // isSingleTerminal first.
            final Some match = List$.MODULE$.unapplySeq(rule.getBody());
            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(1) == 0) {
                final Expression only = (Expression) ((SeqLike) match.get()).apply(0);
                if (only instanceof Nonterminal) {
                    return (Nonterminal) only;
                }
            }
        }
        throw new scala.MatchError(rule);
    }

    /**
     * Reports whether the terminal at {@code index} matches {@code rule}'s single-symbol RHS.
     *
     * @param input tokenized input
     * @param index terminal position
     * @param rule a rule to match against the input
     * @return true if the rule's body is one terminal accepted at the index
     */
    public static final boolean matchesTerminal(final TerminalMatcher[] input, final int index, final Rule rule) {
        final Some match = List$.MODULE$.unapplySeq(rule.getBody());
        if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(1) == 0) {
            final Expression only = (Expression) ((SeqLike) match.get()).apply(0);
            if (only instanceof Symbol2) {
                // index must lie within input; nothing here checks it.
                return input[index].matches((Symbol2) only);
            }
        }
        return false;
    }

    /**
     * Enqueues the subspans (i, split - 1) and (split, j) whose cells are not filled yet.
     *
     * @param cells chart table under construction
     * @param cellWorkList worklist of spans still to be computed
     * @param i range start
     * @param j range end
     * @param split start of the right subspan
     * @return the queue or unit
     */
    public static final Object fillCell(ChartCell[][] cells, scala.runtime.ObjectRef cellWorkList, int i, int j, int split) {
        // Example: i = 0, j = 3 and split = 2 queue (0, 1) and (2, 3), each with flag false so
        // they try the cache first. Cells already filled are skipped here, and buildChart drops
        // any that get filled before they come out.
        if (cells[i][split - 1] == null) {
            ((Stack) cellWorkList.elem).push(new Tuple3(scala.runtime.BoxesRunTime.boxToInteger(i), scala.runtime.BoxesRunTime.boxToInteger(split - 1), scala.runtime.BoxesRunTime.boxToBoolean(false)));
        }
        return cells[split][j] == null ?
                ((Stack) cellWorkList.elem).push(new Tuple3(scala.runtime.BoxesRunTime.boxToInteger(split), scala.runtime.BoxesRunTime.boxToInteger(j), scala.runtime.BoxesRunTime.boxToBoolean(false)))
                : scala.runtime.BoxedUnit.UNIT;
    }

    /**
     * Checks whether rule is of the form A -> B C (having a body of length 2).
     *
     * @param rule a production rule
     * @return true if this is a binary rule
     */
    public static final boolean isBinaryRule(final Rule rule) {
        // Only the length is checked. pairBinaryRule, applied next in buildChart, throws unless
        // both body symbols are nonterminals, so any two-symbol body must be two nonterminals once
        // spans are combined.
        return rule.getBody().size() == 2;
    }

    /**
     * Pairs a rule A -> B C whose body holds two nonterminals with itself.
     *
     * @param rule a binary rule
     * @return the pair (rule, rule)
     */
    public static final Tuple2 pairBinaryRule(final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final Some match = List$.MODULE$.unapplySeq(rule.getBody());
            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(2) == 0) {
                final Expression first = (Expression) ((SeqLike) match.get()).apply(0);
                final Expression second = (Expression) ((SeqLike) match.get()).apply(1);
                if (first instanceof Nonterminal) {
                    final Nonterminal left = (Nonterminal) first;
                    if (second instanceof Nonterminal) {
                        final Nonterminal right = (Nonterminal) second;
                        final Tuple4 parts = new Tuple4(rule, head, left, right);
                        final Rule newRule = (Rule) parts._1();
                        return new Tuple2(rule, newRule);
                    }
                }
            }
        }
        throw new scala.MatchError(rule);
    }

    /**
     * Adds the binary rule of {@code ruleInfo} to the cell when its left symbol is in cell (i, split - 1)
     * and its right symbol in cell (split, j).
     *
     * @param cells chart table under construction
     * @param i range start
     * @param j range end
     * @param cell cell of the span (i, j)
     * @param split start of the right subspan
     * @param ruleInfo pair of rule and binary rule
     * @return the cell or unit
     */
    public static final Object addBinarySplit(final ChartCell[][] cells, int i, int j, scala.runtime.ObjectRef cell, int split,
                                              final Tuple2 ruleInfo) {
        if (ruleInfo != null) {
            final Rule r = (Rule) ruleInfo._1();
            final Rule newRule = (Rule) ruleInfo._2();
            if (newRule != null) {
                final Nonterminal head = newRule.getHead(); // LHS
                final Some match = List$.MODULE$.unapplySeq(newRule.getBody());
                if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(2) == 0) {
                    final Expression first = (Expression) ((SeqLike) match.get()).apply(0);
                    final Expression second = (Expression) ((SeqLike) match.get()).apply(1);
                    if (first instanceof Nonterminal) {
                        final Nonterminal nt1 = (Nonterminal) first;
                        if (second instanceof Nonterminal) {
                            final Nonterminal nt2 = (Nonterminal) second;
                            // The offset stored is split - i, the length of the left subspan, not
                            // the absolute split point. Cells can come from the span cache, which
                            // is keyed by the tokens of a span, so one cell may sit at several
                            // positions in the chart; relative offsets stay valid at each of them.
                            // Example: i = 2 and split = 4 give offset 2, and expandItem reads the
                            // left part back as (2, 2 + 2 - 1) = (2, 3).
                            return cells[i][split - 1].contains(nt1) && cells[split][j].contains(nt2)
                                    ? ((ChartCell) cell.elem).addBinding(head, new Tuple2(r, scala.runtime.BoxesRunTime.boxToInteger(split - i)))
                                    : scala.runtime.BoxedUnit.UNIT;
                        }
                    }
                }
            }
        }
        throw new scala.MatchError(ruleInfo);
    }

    /**
     * Adds the unary rule under its head with a split covering the whole span, unless the head is
     * already recorded.
     *
     * @param cell chart table under construction
     * @param i range start
     * @param j range end
     * @param itemAccumulator set of heads accumulated so far
     * @param spanWorkList heads added in this round
     * @param rule a unary rule
     */
    public static final void recordRule(final ChartCell cell, int i, int j, scala.runtime.ObjectRef itemAccumulator, scala.runtime.ObjectRef spanWorkList, final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead(); // LHS
            if (!((scala.collection.Set) itemAccumulator.elem).contains(head)) {
                // A unary item stores the whole span length. expandItem parses its body over the
                // same span and does not read this offset.
                cell.addBinding(head, new Tuple2(rule, scala.runtime.BoxesRunTime.boxToInteger(j - i + 1)));
                spanWorkList.elem = ((scala.collection.GenSetLike) ((scala.collection.Set) spanWorkList.elem)).$plus(head);
            }
        }
    }

    /**
     * Adds the binary rule under its head unless the head is already recorded. The split covers the
     * whole span when the first body symbol equals {@code leafSymbol}, else it is 0.
     *
     * @param cell chart table under construction
     * @param i range start
     * @param j range end
     * @param itemList set of heads accumulated so far
     * @param spanWorkList heads added in this round
     * @param leafSymbol the symbol found in the span
     * @param rule a binary rule to be recorded
     */
    public static final void recordLeaf(final ChartCell cell, int i, int j, scala.runtime.ObjectRef itemList, scala.runtime.ObjectRef spanWorkList, final Nonterminal leafSymbol, final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final Some match = List$.MODULE$.unapplySeq(rule.getBody());
            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(2) == 0) {
                final Expression leaf = (Expression) ((SeqLike) match.get()).apply(0);
                // Only a head not yet in itemList is recorded, so each head enters the closure
                // once per cell, and unary cycles such as A -> B, B -> A end. The check sees
                // itemList as it was at the start of the round, so two symbols of the same round
                // can both record one head.
                if (!((scala.collection.Set) itemList.elem).contains(head)) {
                    // indexReducedRule files A -> B C under C when B is in getParseRoot(), and
                    // under B when C is. If the found symbol is the first body symbol, the right
                    // side is the absent one and the split is the whole length; otherwise the left
                    // side is absent and the split is 0. These are the two cases expandItem tests.
                    // When B and C are the same symbol, the whole length is chosen.
                    final int matchLength = (leaf == null ? leafSymbol == null : leaf.equals(leafSymbol)) ? j - i + 1 : 0;
                    cell.addBinding(head, new Tuple2(rule, scala.runtime.BoxesRunTime.boxToInteger(matchLength)));
                    spanWorkList.elem = ((scala.collection.GenSetLike) ((scala.collection.Set) spanWorkList.elem)).$plus(head);
                }
            }
        }
    }

    /**
     * Calls {@link #recordLeaf} for every rule of {@code set}.
     *
     * @param cell chart table under construction
     * @param i range start
     * @param j range end
     * @param itemList set of heads accumulated so far
     * @param spanWorkList heads added in this round
     * @param leafSymbol the symbol found in the span
     * @param set the rules indexed under leafSymbol
     */
    public static final void recordLeafSet(final ChartCell cell, int i, int j, scala.runtime.ObjectRef itemList, scala.runtime.ObjectRef spanWorkList, final Nonterminal leafSymbol, final HashSet set) {
        set.foreach((scala.Function1) rule -> {
            recordLeaf(cell, i, j, itemList, spanWorkList, leafSymbol, (Rule) rule);
            return scala.runtime.BoxedUnit.UNIT;
        });
    }

    /**
     * Calls {@link #recordRule} for every rule of {@code ruleSet}.
     *
     * @param cell chart table under construction
     * @param i range start
     * @param j range end
     * @param itemList set of heads accumulated so far
     * @param spanWorkList heads added in this round
     * @param ruleSet the unary rules to be recorded
     */
    public static final void recordAll(final ChartCell cell, int i, int j, scala.runtime.ObjectRef itemList, scala.runtime.ObjectRef spanWorkList, final List ruleSet) {
        ruleSet.foreach((scala.Function1) rule -> {
            recordRule(cell, i, j, itemList, spanWorkList, (Rule) rule);
            return scala.runtime.BoxedUnit.UNIT;
        });
    }

    /**
     * Records the rules indexed under {@code leafSymbol} in the reduced rules and the completed items.
     *
     * @param parser the parser holding the rule indexes
     * @param cell chart table under construction
     * @param i range start
     * @param j range end
     * @param itemList set of heads accumulated so far
     * @param spanWorkList heads added in this round
     * @param leafSymbol the symbol found in the span
     */
    public static final void recordSplit(final ChartParser parser, final ChartCell cell, int i, int j, scala.runtime.ObjectRef itemList, scala.runtime.ObjectRef spanWorkList, final Nonterminal leafSymbol) {
        parser.getReducedRules().get(leafSymbol).foreach((scala.Function1) set -> {
            recordLeafSet(cell, i, j, itemList, spanWorkList, leafSymbol, (HashSet) set);
            return scala.runtime.BoxedUnit.UNIT;
        });
        parser.getCompletedItems().get(leafSymbol).foreach((scala.Function1) ruleList -> {
            recordAll(cell, i, j, itemList, spanWorkList, (List) ruleList);
            return scala.runtime.BoxedUnit.UNIT;
        });
    }

    /**
     * Lazily computes the nonterminal set of the grammar from {@link Ll1Analyzer}.
     *
     * @return the nonterminal set
     */
    private scala.collection.immutable.Set computeParseRoot() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 1)) == 0) {
                this.parseRoot = Ll1Analyzer.instance.computeFirst(grammar);
                // The bit is set only after the field is written. Getters read the volatile bitmap
                // without the lock, and a reader that sees the bit returns the field directly.
                this.bitmap$0 = (byte) (bitmap$0 | 1);
            }
        }

        return parseRoot;
    }

    /**
     * @return the nonterminal set from {@link Ll1Analyzer}
     */
    public scala.collection.immutable.Set getParseRoot() {
        if (((byte) (this.bitmap$0 & 1)) == 0) {
            return computeParseRoot();
        } else {
            return parseRoot;
        }
    }

    /**
     * Indexes a rule A -> B C under C when B is in {@link #getParseRoot()}, and under B when C is.
     *
     * @param parser the parser
     * @param result map from nonterminals to rule sets
     * @param rule a production rule
     * @return the updated set or unit
     */
    public static final Object indexReducedRule(final ChartParser parser, final scala.runtime.ObjectRef result, final Rule rule) {
        if (rule != null) {
            final Some match = List$.MODULE$.unapplySeq(rule.getBody());
            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(2) == 0) {
                final Expression first = (Expression) ((SeqLike) match.get()).apply(0);
                final Expression second = (Expression) ((SeqLike) match.get()).apply(1);
                if (first instanceof Nonterminal) {
                    final Nonterminal leftSymbol = (Nonterminal) first;
                    if (second instanceof Nonterminal) {
                        final Nonterminal rightSymbol = (Nonterminal) second;
                        if (parser.getParseRoot().contains(leftSymbol)) {
                            ((HashSet) ((scala.collection.immutable.Map) result.elem).getOrElse(rightSymbol, (Function0) () -> {
                                final HashSet set = new HashSet();
                                result.elem = ((scala.collection.immutable.Map) result.elem).$plus(Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(rightSymbol), set));
                                return set;
                            })).$plus$eq(rule);
                        }
                        return parser.getParseRoot().contains(rightSymbol) ? ((HashSet) ((scala.collection.immutable.Map) result.elem).getOrElse(leftSymbol, (Function0) () -> {
                            final HashSet set = new HashSet();
                            result.elem = ((scala.collection.immutable.Map) result.elem).$plus(Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(leftSymbol), set));
                            return set;
                        })).$plus$eq(rule) : scala.runtime.BoxedUnit.UNIT;
                    }
                }
            }
        }
        return scala.runtime.BoxedUnit.UNIT;
    }

    /**
     * Indexes the binary rules, see {@link #indexReducedRule}.
     *
     * @return map from nonterminals to rule sets
     */
    private scala.collection.immutable.Map computeReducedRules() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 2)) == 0) {
                final scala.runtime.ObjectRef result = scala.runtime.ObjectRef.create(scala.Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$));
                grammar.getRhsSet().foreach((scala.Function1) rule -> indexReducedRule(this, result, (Rule) rule));
                this.reducedRules = (scala.collection.immutable.Map) result.elem;
                this.bitmap$0 = (byte) (bitmap$0 | 2);
            }
        }

        return reducedRules;
    }

    public scala.collection.immutable.Map getReducedRules() {
        if (((byte) (bitmap$0 & 2)) == 0) {
            return computeReducedRules();
        } else {
            return reducedRules;
        }
    }

    /**
     * Groups the rules A -> B with a single nonterminal body by B.
     *
     * @return map from nonterminals to rules
     */
    private scala.collection.immutable.Map computeCompleted() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 4)) == 0) {
                // The filter keeps only the rules that singleNonterminalOf accepts; it throws on
                // any other rule.
                final TraversableLike r = (TraversableLike) grammar.getRhsSet().filter((scala.Function1) rule -> scala.runtime.BoxesRunTime.boxToBoolean(isSingleTerminal((Rule) rule)));
                this.completedItems = r.groupBy((scala.Function1) rule -> singleNonterminalOf((Rule) rule));

                this.bitmap$0 = (byte) (bitmap$0 | 4);
            }
        }

        return completedItems;
    }

    public scala.collection.immutable.Map getCompletedItems() {
        if (((byte) (bitmap$0 & 4)) == 0) {
            return computeCompleted();
        } else {
            return completedItems;
        }
    }

    public List getRules() {
        return grammar.getRhsSet();
    }

    public SpanCache getAuxCache() {
        return auxCache;
    }

    /**
     * Fills the chart cells for {@code input}. Spans are taken from the span cache when present,
     * otherwise computed from their subspans and stored in the cache.
     *
     * @param input tokenized input
     * @param parseOptions options
     * @return cells indexed by span start and end
     */
    private ChartCell[][] buildChart(TerminalMatcher[] input, final ParseOptions parseOptions) {
        // The input must be non-empty; parseSymbol answers empty input itself and calls this only
        // when n > 0. cells is n by n, but only entries with i <= j are used.
        if (!(new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).length() > 0)) throw new AssertionError("assertion failed");
        final int n = new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).length();
        final ChartCell[][] cells = (ChartCell[][]) scala.Array$.MODULE$.ofDim(n, n, scala.reflect.ClassTag$.MODULE$.apply(ChartCell.class));

        final scala.runtime.ObjectRef cellWorkList = scala.runtime.ObjectRef.create(Stack$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Tuple3[]{
                new Tuple3(scala.runtime.BoxesRunTime.boxToInteger(0), scala.runtime.BoxesRunTime.boxToInteger(n - 1), scala.runtime.BoxesRunTime.boxToBoolean(false))})));

        while (!((Stack) cellWorkList.elem).isEmpty()) {
            final Tuple3 unvisitedCell = (Tuple3) ((Stack) cellWorkList.elem).pop();
            if (unvisitedCell == null) {
                throw new scala.MatchError(unvisitedCell);
            }
            final int _1 = scala.runtime.BoxesRunTime.unboxToInt(unvisitedCell._1());
            final int _2 = scala.runtime.BoxesRunTime.unboxToInt(unvisitedCell._2());
            final boolean _3 = scala.runtime.BoxesRunTime.unboxToBoolean(unvisitedCell._3());

            final Tuple3 triple = new Tuple3(scala.runtime.BoxesRunTime.boxToInteger(_1), scala.runtime.BoxesRunTime.boxToInteger(_2), scala.runtime.BoxesRunTime.boxToBoolean(_3));
            final int i = scala.runtime.BoxesRunTime.unboxToInt(triple._1());
            final int j = scala.runtime.BoxesRunTime.unboxToInt(triple._2());
            final boolean split = scala.runtime.BoxesRunTime.unboxToBoolean(triple._3());

            // A span can be queued more than once, by several parents or as its own revisit.
            // Whichever entry finds the cell already filled is dropped.
            if (cells[i][j] != null) {
                continue;
            }
            final TerminalMatcher[] subseq = (TerminalMatcher[]) new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).slice(i, j + 1);
            final scala.Option cached;
            // Only the first visit consults the cache; the revisit must combine.
            if (!split) {
                // The key is subseq, the tokens of the span, not its position. Equal runs of
                // tokens at different offsets therefore reuse one cell.
                cached = this.getAuxCache().lookup(scala.Predef$.MODULE$.wrapRefArray((Object[]) subseq));
            } else {
                cached = scala.None$.MODULE$;
            }
            if (cached instanceof Some) {
                final ChartCell cell = (ChartCell) ((Some) cached).value();
                cells[i][j] = cell;
                continue;
            }
            // The revisit entry carries flag true, so it skips the cache and goes straight to
            // combining. That step calls into cells (i, p - 1) and (p, j) with no null check, so
            // this entry must come out of the worklist only after the subspan entries queued below
            // have been filled.
            if (!split) {
                // revisit this span once its subspans are filled
                ((Stack) cellWorkList.elem).push(new Tuple3(scala.runtime.BoxesRunTime.boxToInteger(i), scala.runtime.BoxesRunTime.boxToInteger(j), scala.runtime.BoxesRunTime.boxToBoolean(true)));

                // For a one-token input the whole span is (0, 0). It is filled here as a diagonal
                // cell, so its revisit entry is dropped at the filled-cell check and no split
                // runs.
                if (cells[i][i] == null) {
                    final scala.runtime.ObjectRef cell = scala.runtime.ObjectRef.create(new ChartCell());
                    getRules().foreach((scala.Function1) rule -> {
                        final Rule r = (Rule) rule;
                        if (r != null) {
                            final Nonterminal head = r.getHead(); // LHS
                            final Some match = List$.MODULE$.unapplySeq(r.getBody());
                            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(1) == 0) {
                                final Expression only = (Expression) ((SeqLike) match.get()).apply(0);
                                if (only instanceof Symbol2 && input[i].matches((Symbol2) only)) {
                                    // Terminal items take offset 0. expandItem never reads the
                                    // offset of a one-symbol rule.
                                    return ((ChartCell) cell.elem).addBinding(head, new Tuple2(r, scala.runtime.BoxesRunTime.boxToInteger(0)));
                                }
                            }
                        }
                        return scala.runtime.BoxedUnit.UNIT;
                    });
                    // The diagonal cell is closed with fillSpan before it is stored, because
                    // parent spans test its heads.
                    fillSpan((ChartCell) cell.elem, i, i);
                    cells[i][i] = (ChartCell) cell.elem;
                    getAuxCache().add(scala.Predef$.MODULE$.wrapRefArray((Object[]) new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).slice(i, i + 1)), (ChartCell) cell.elem);
                }

                if (cells[j][j] == null) {
                    final scala.runtime.ObjectRef cell = scala.runtime.ObjectRef.create(new ChartCell());
                    getRules().foreach((scala.Function1) rule -> {
                        final Rule r = (Rule) rule;
                        if (r != null) {
                            final Nonterminal head = r.getHead(); // LHS
                            final Some match = List$.MODULE$.unapplySeq(r.getBody());
                            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(1) == 0) {
                                final Expression only = (Expression) ((SeqLike) match.get()).apply(0);
                                if (only instanceof Symbol2 && input[j].matches((Symbol2) only)) {
                                    return ((ChartCell) cell.elem).addBinding(head, new Tuple2(r, scala.runtime.BoxesRunTime.boxToInteger(0)));
                                }
                            }
                        }
                        return scala.runtime.BoxedUnit.UNIT;
                    });

                    fillSpan((ChartCell) cell.elem, j, j);
                    cells[j][j] = (ChartCell) cell.elem;
                    getAuxCache().add(scala.Predef$.MODULE$.wrapRefArray((Object[]) new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).slice(j, j + 1)), (ChartCell) cell.elem);
                }

                // enqueue the subspans that are not filled yet
                scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(i + 1), j)
                        .foreach((scala.Function1) o -> fillCell(cells, cellWorkList, i, j, scala.runtime.BoxesRunTime.unboxToInt(o)));
                continue;
            }
            if (!split) {
                throw new scala.MatchError(cached);
            }

            final scala.runtime.ObjectRef cell = scala.runtime.ObjectRef.create(new ChartCell());
            // for each split point p, add A -> B C when B is in cell (i, p - 1) and C in cell (p, j)
            scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(i + 1), j).foreach$mVc$sp((scala.runtime.java8.JFunction1$mcVI$sp) p -> ((List) ((scala.collection.TraversableLike) ((scala.collection.immutable.List) getRules()
                    .filter((scala.Function1) r -> scala.runtime.BoxesRunTime.boxToBoolean(isBinaryRule((Rule) r)))))
                    .map((scala.Function1) r -> pairBinaryRule((Rule) r), List$.MODULE$.canBuildFrom()))
                    .foreach((scala.Function1) ruleInfo -> addBinarySplit(cells, i, j, cell, p, (Tuple2) ruleInfo)));

            fillSpan((ChartCell) cell.elem, i, j);
            cells[i][j] = (ChartCell) cell.elem;

            // Combined spans are cached here, and diagonal cells where they are built, so a span
            // that a cached parent hides can still be found by its tokens.
            getAuxCache().add(scala.Predef$.MODULE$.wrapRefArray((Object[]) subseq), (ChartCell) cell.elem);
        }

        if (parseOptions.isVerbose()) {
            final scala.runtime.IntRef nulls = scala.runtime.IntRef.create(0);
            scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(0), n - 1).foreach$mVc$sp((scala.runtime.java8.JFunction1$mcVI$sp) i -> scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(i), n - 1).foreach$mVc$sp((scala.runtime.java8.JFunction1$mcVI$sp) j -> {
                if (cells[i][j] == null) {
                    nulls.elem++;
                }
            }));

            // This is the number of spans with i <= j: for n = 4 it is 10, the same set the loop
            // above checks.
            final int size = n * (n + 1) / 2;
            scala.Predef$.MODULE$.println("Null entry ratio: " + (double) nulls.elem / size);
        }

        return cells;
    }

    /**
     * Parses {@code inputList} as {@code symbol}. When no tree spans the whole input, the result lists
     * the spans with their symbols instead.
     *
     * @param symbol the symbol to parse
     * @param inputList tokenized input
     * @param parseOptions options
     * @return the parse result
     */
    public Feedback parseSymbol(final Nonterminal symbol,
                                   final List inputList, final ParseOptions parseOptions) {
        final int n = inputList.size();
        final Feedback result;
        // Empty input is answered from the symbol's empty-body rule, or else from the empty
        // derivation of a nullable symbol, and no chart is built.
        if (n == 0) {
            final scala.Option emptyRule = ((SeqLike) grammar.productionNonterminals().apply(symbol))
                    .find((scala.Function1) rule -> scala.runtime.BoxesRunTime.boxToBoolean(isEmptyRule((Rule) rule)));
            final Feedback emptyResult;
            if (emptyRule instanceof Some) {
                final Rule rule = (Rule) ((Some) emptyRule).value();
                emptyResult = new Complete(package$.MODULE$.Seq().apply(scala.Predef$.MODULE$.wrapRefArray(new RuleNode[]{new RuleNode(rule, Nil$.MODULE$)})));
            } else {
                if (!scala.None$.MODULE$.equals(emptyRule)) {
                    throw new scala.MatchError(emptyRule);
                }
                // A symbol that is not nullable gives an Incomplete with no spans. That is the same
                // type used for the failed-parse listing below, so only a Complete marks a
                // parse.
                emptyResult = getParseRoot().contains(symbol)
                        ? new Complete(package$.MODULE$.Seq().apply(scala.Predef$.MODULE$.wrapRefArray(new Item[]{lookupTree(symbol)})))
                        : new Incomplete(Nil$.MODULE$);
            }
            result = emptyResult;
        } else {
            final TerminalMatcher[] input = (TerminalMatcher[]) ((scala.collection.TraversableOnce) ((scala.collection.TraversableLike) inputList)
                    .map((scala.Function1) s -> new TerminalMatcher((Symbol2) s), List$.MODULE$.canBuildFrom()))
                    .toArray(scala.reflect.ClassTag$.MODULE$.apply(TerminalMatcher.class));

            final ChartCell[][] cells = buildChart(input, parseOptions);
            final Seq initialForest = parseRange(0, n - 1, symbol, inputList, input, cells);
            if (initialForest.isEmpty()) {
                // Fallback listing: one group per span length, starting at 1, built from the chart
                // and the span cache.
                final scala.collection.immutable.IndexedSeq treeList =
                        (scala.collection.immutable.IndexedSeq) ((scala.collection.TraversableLike) scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(1), n))
                                .flatMap((scala.Function1) o -> parseSplits(this, n, input, cells, scala.runtime.BoxesRunTime.unboxToInt(o)), scala.collection.immutable.IndexedSeq$.MODULE$.canBuildFrom());
                result = new Incomplete(treeList.toList());
            } else {
                result = new Complete(initialForest);
            }
        }

        return result;
    }

    private scala.collection.immutable.Map computeMemo() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 8)) == 0) {
                this.memo = ((scala.collection.immutable.Map) grammar.productionNonterminals().collect(new EmptyRuleCollector(this), Map$.MODULE$.canBuildFrom())).toMap(scala.Predef$.MODULE$.$conforms());
                this.bitmap$0 = (byte) (bitmap$0 | 8);
            }
        }

        return memo;
    }

    public scala.collection.immutable.Map getMemo() {
        if (((byte) (bitmap$0 & 8)) == 0) {
            return computeMemo();
        } else {
            return memo;
        }
    }

    /**
     * Builds the tree of {@code key} from the rule stored for it in {@link #getMemo()}.
     *
     * @param key nonterminal to materialize
     * @return parse tree for key
     */
    public Item lookupTree(final Nonterminal key) {
        final Rule rule = (Rule) getMemo().apply(key);
        if (rule != null) {
            final Some match = List$.MODULE$.unapplySeq(rule.getBody());
            // An empty body gives a node with no children. Any other body is expanded symbol by
            // symbol, and a terminal in it throws, so memo rules reached here must reach empty
            // bodies through nonterminals only.
            if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(0) == 0) {
                return new RuleNode(rule, Nil$.MODULE$);
            }
        }
        if (rule == null) {
            throw new scala.MatchError(rule);
        }
        return new RuleNode(rule, (List) ((scala.collection.TraversableLike) rule.getBody()).map(
                (scala.Function1) o -> {
                    if (o instanceof Nonterminal) {
                        return lookupTree((Nonterminal) o);
                    } else {
                        throw new scala.MatchError(o);
                    }
                },
                List$.MODULE$.canBuildFrom()));
    }

    public Feedback parse(final List inputList, final ParseOptions parseOptions) {
        return this.parseSymbol(grammar.getNonterminal(), inputList, parseOptions);
    }

    /**
     * Simplifies {@code tree}. When the root's head matches {@link ConflictChecker#hasDash(Nonterminal)},
     * a root with a single nonterminal body is replaced by its first child, any other root is renamed
     * to the part of its head's name before the first dash.
     *
     * @param tree original tree
     * @param parseOptions options
     * @return the simplified tree
     */
    public Item simplify(final Item tree, final ParseOptions parseOptions) {
        // Each call gets a new handle, so each simplify call has its own Holder, created only if a
        // merged leaf is needed.
        final List root = transform(tree, new scala.runtime.LazyRef());
        final Some rootMatch = List$.MODULE$.unapplySeq(root);
        if (!rootMatch.isEmpty() && rootMatch.get() != null && ((SeqLike) rootMatch.get()).lengthCompare(1) == 0) {
            final Item t = (Item) ((SeqLike) rootMatch.get()).apply(0);
            if (t instanceof RuleNode) {
                final RuleNode node = (RuleNode) t;
                final Rule r = node.getRuleItem();
                final List rest = node.getRest();

                if (r != null) {
                    final Nonterminal head = r.getHead();
                    final List body = r.getBody();
                    if (ConflictChecker.INSTANCE.hasDash(head)) {
                        final Some bodyMatch = List$.MODULE$.unapplySeq(body);
                        final Item simplified;
                        if (!bodyMatch.isEmpty() && bodyMatch.get() != null && ((SeqLike) bodyMatch.get()).lengthCompare(1) == 0
                                && (Expression) ((SeqLike) bodyMatch.get()).apply(0) instanceof Nonterminal) {
                            simplified = (Item) rest.head();
                        } else {
                            // Example: a head named "expr-2" is renamed to "expr".
                            final String name = head.getName().split("-")[0];
                            simplified = new RuleNode(
                                    new Rule(NonterminalFactory.INSTANCE.internNonterminal(Symbol$.MODULE$.apply(name)), body),
                                    rest);
                        }
                        return simplified;
                    }
                }
            }

            return t;
        }
        // transform returns the children in place of the root when the root's head is a
        // complement, which can give zero or several trees; that case is rejected here.
        throw new IllegalStateException("Root contains a list of parse trees");
    }

    /**
     * Parses {@code inputList} and simplifies every resulting tree.
     *
     * @param inputList tokenized input
     * @param parseOptions options
     * @return the parse result
     */
    @Override
    public Feedback compileRule(final List inputList, final ParseOptions parseOptions) {
        final Feedback trees = parse(inputList, parseOptions);
        final Feedback result;
        // Only a forest is simplified; an Incomplete of spans passes through unchanged.
        if (trees instanceof Complete) {
            result = new Complete(
                    (Seq) ((Complete) trees).forest().map(
                            (scala.Function1) t -> simplify((Item) t, parseOptions),
                            Seq$.MODULE$.canBuildFrom()));
        } else {
            result = trees;
        }

        return result;
    }

    /**
     * Builds the trees of one chart item of the span (i, j).
     *
     * @param parser the parser
     * @param inputList tokenized input
     * @param input terminal matchers of the input
     * @param cells precomputed chart cell matrix
     * @param i range start
     * @param j range end
     * @param ruleInfo pair of rule and split offset
     * @return the trees of the item
     */
    public static final Seq expandItem(final ChartParser parser, final List inputList, final TerminalMatcher[] input,
                                      final ChartCell[][] cells, final int i, final int j, final Tuple2 ruleInfo) {
        if (ruleInfo != null) {
            final Rule rule = (Rule) ruleInfo._1();
            if (rule != null) {
                final Some match = List$.MODULE$.unapplySeq(rule.getBody());
                if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(1) == 0) {
                    final Expression only = (Expression) ((SeqLike) match.get()).apply(0);
                    if (only instanceof Symbol2) {
                        return package$.MODULE$.Seq().apply(scala.Predef$.MODULE$.wrapRefArray(new RuleNode[]{new RuleNode(rule,
                                List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new TerminalLeaf[]{new TerminalLeaf((Symbol2) inputList.apply(i))})))}));
                    }
                    if (only instanceof Nonterminal) {
                        return (Seq) parser.parseRange(i, j, (Nonterminal) only, inputList, input, cells)
                                .map((scala.Function1) t -> new RuleNode(rule,
                                        List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Item[]{(Item) t}))), Seq$.MODULE$.canBuildFrom());
                    }
                }
                if (!match.isEmpty() && match.get() != null && ((SeqLike) match.get()).lengthCompare(2) == 0) {
                    final int split = ruleInfo._2$mcI$sp();
                    final Expression first = (Expression) ((SeqLike) match.get()).apply(0);
                    final Expression second = (Expression) ((SeqLike) match.get()).apply(1);
                    if (first instanceof Nonterminal && second instanceof Nonterminal) {
                        final Nonterminal nt1 = (Nonterminal) first;
                        final Nonterminal nt2 = (Nonterminal) second;
                        // Offset 0 and the full span length are the values recordLeaf writes. The
                        // absent side is rebuilt from getMemo() through lookupTree, not from the
                        // chart.
                        if (0 == split) {
                            // the left symbol derives the empty span
                            return (Seq) parser.parseRange(i, j, nt2, inputList, input, cells)
                                    .map((scala.Function1) t -> new RuleNode(rule, List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Item[]{
                                            parser.lookupTree(nt1), (Item) t}))), Seq$.MODULE$.canBuildFrom());
                        }
                        if (split == j - i + 1) {
                            // the right symbol derives the empty span
                            return (Seq) parser.parseRange(i, j, nt1, inputList, input, cells)
                                    .map((scala.Function1) t -> new RuleNode(rule, List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Item[]{
                                            (Item) t, parser.lookupTree(nt2)}))), Seq$.MODULE$.canBuildFrom());
                        }
                        // Example: i = 2, j = 5 and offset 2 give a left span (2, 3) and a right
                        // span (4, 5). Every left tree is paired with every right tree, so the
                        // number of trees is the product of the two counts.
                        final Seq treeList1 = parser.parseRange(i, i + split - 1, nt1, inputList, input, cells);
                        final Seq treeList2 = parser.parseRange(i + split, j, nt2, inputList, input, cells);
                        return (Seq) treeList1.flatMap(
                                (scala.Function1) t1 -> (Seq) treeList2.map(
                                        (scala.Function1) t2 -> new RuleNode(rule, List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Item[]{
                                                (Item) t1, (Item) t2}))), Seq$.MODULE$.canBuildFrom()),
                                Seq$.MODULE$.canBuildFrom());
                    }
                }
            }
        }
        throw new scala.MatchError(ruleInfo);
    }

    /**
     * Builds the trees of {@code symbol} over the span (i, j).
     *
     * @param i range start
     * @param j range end
     * @param symbol the symbol to parse
     * @param inputList tokenized input
     * @param input terminal matchers of the input
     * @param cells precomputed chart cell matrix
     * @return the trees of the span
     */
    private Seq parseRange(int i, int j, final Nonterminal symbol, final List inputList,
                          final TerminalMatcher[] input, final ChartCell[][] cells) {
        final scala.Option maybeInitialCache;
        if (i == j) {
            // For a single-token span, items are first built from the symbol's own terminal rules
            // that match the token, each with offset 0.
            maybeInitialCache = ((SeqLike) grammar.productionNonterminals().apply(symbol))
                    .find((scala.Function1) rule -> scala.runtime.BoxesRunTime.boxToBoolean(matchesTerminal(input, i, (Rule) rule)))
                    .map((scala.Function1) rule -> scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Tuple2[]{
                            new Tuple2(rule, scala.runtime.BoxesRunTime.boxToInteger(0))})));
        } else {
            maybeInitialCache = scala.None$.MODULE$;
        }

        final scala.Option initialCache;
        if (maybeInitialCache.isDefined()) {
            initialCache = maybeInitialCache;
        } else if (cells[i][j] != null) {
            initialCache = cells[i][j].get(symbol);
        } else {
            // A span that buildChart never visited has no cell, so its items are looked up in the
            // span cache by its tokens.
            final TerminalMatcher[] subseq = (TerminalMatcher[]) new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).slice(i, j + 1);
            initialCache = ((ChartCell) getAuxCache().lookup(scala.Predef$.MODULE$.wrapRefArray((Object[]) subseq)).get()).get(symbol);
        }

        final scala.Option cache = initialCache;
        if (cache instanceof Some) {
            final scala.collection.Set items = (scala.collection.Set) ((Some) cache).value();
            if (items.size() > 0) {
                return (Seq) ((scala.collection.TraversableLike) items.toList())
                        .flatMap((scala.Function1) ruleInfo -> expandItem(this, inputList, input, cells, i, j, (Tuple2) ruleInfo),
                                Seq$.MODULE$.canBuildFrom());
            }
        }
        // A symbol with no items over the span yields an empty forest.
        return package$.MODULE$.Seq().empty();
    }

    public static final boolean isEmptyRule(Rule rule) {
        return rule.getBody().isEmpty();
    }

    /**
     * Lists every span of length {@code delta} with its symbols that pass {@link #isTerminal}.
     *
     * @param parser the parser
     * @param n input length
     * @param input tokenized input
     * @param cells precomputed chart cell matrix
     * @param delta span length to enumerate
     * @return (start, end, symbols) for each span of this length
     */
    public static final scala.collection.immutable.IndexedSeq parseSplits(final ChartParser parser, int n, final TerminalMatcher[] input, final ChartCell[][] cells, final int delta) {
        // n - delta is the last start that keeps a span of this length inside the input.
        return (scala.collection.immutable.IndexedSeq) ((TraversableLike) ((scala.collection.TraversableLike) scala.runtime.RichInt$.MODULE$.to$extension0(scala.Predef$.MODULE$.intWrapper(0), n - delta))
                .map((scala.Function1) o -> spanOf(delta, scala.runtime.BoxesRunTime.unboxToInt(o)), scala.collection.immutable.IndexedSeq$.MODULE$.canBuildFrom()))
                .map((scala.Function1) span -> spanEntry(parser, input, cells, (Tuple2) span), scala.collection.immutable.IndexedSeq$.MODULE$.canBuildFrom());
    }

    /**
     * Collects the symbols of a span, from the chart or else from the span cache.
     *
     * @param parser the parser
     * @param input tokenized input
     * @param cells precomputed chart cell matrix
     * @param span start and end of the span
     * @return (start, end, symbols)
     */
    public static final Tuple3 spanEntry(final ChartParser parser, final TerminalMatcher[] input, final ChartCell[][] cells, final Tuple2 span) {
        if (span != null) {
            final int start = span._1$mcI$sp();
            final int end = span._2$mcI$sp();
            final Integer _3 = scala.runtime.BoxesRunTime.boxToInteger(start);
            final Integer _4 = scala.runtime.BoxesRunTime.boxToInteger(end);
            final scala.collection.immutable.Set spanItems;
            // Falls back to the span cache and then to an empty set, so spans never visited still
            // appear, with no symbols.
            if (cells[start][end] != null) {
                spanItems = cells[start][end].keySet().toSet();
            } else {
                final scala.Option cached = parser.getAuxCache()
                        .lookup(scala.Predef$.MODULE$.wrapRefArray((Object[]) new ArrayOps.ofRef(scala.Predef$.MODULE$.refArrayOps((Object[]) input)).slice(start, end + 1)));
                final scala.collection.immutable.Set cachedItems;
                if (cached instanceof Some) {
                    cachedItems = ((ChartCell) ((Some) cached).value()).keySet().toSet();
                } else {
                    if (!scala.None$.MODULE$.equals(cached)) {
                        throw new scala.MatchError(cached);
                    }
                    cachedItems = scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$);
                }
                spanItems = cachedItems;
            }
            // Only symbols that pass isTerminal, which is ConflictChecker.hasDash, are listed.
            return new Tuple3(_3, _4,
                    spanItems.filterNot((scala.Function1) symbol -> scala.runtime.BoxesRunTime.boxToBoolean(isTerminal((Nonterminal) symbol))));
        }
        throw new scala.MatchError(span);
    }

    public static final boolean isTerminal(final Nonterminal label) {
        return ConflictChecker.INSTANCE.hasDash(label);
    }

    public static final Tuple2 spanOf(int delta, int i) {
        // The end is inclusive: delta = 3 and i = 2 give (2, 4), which is three tokens.
        return new Tuple2$mcII$sp(i, i + delta - 1);
    }

    private Holder obtainHolder(scala.runtime.LazyRef holderHandle) {
        synchronized (holderHandle) {
            // The handle is checked again under the lock, so concurrent callers share one Holder
            // per handle.
            return holderHandle.initialized() ? (Holder) holderHandle.value() : (Holder) holderHandle.initialize(new Holder(this));
        }
    }

    private Holder getHolder(scala.runtime.LazyRef holderHandle) {
        if (holderHandle.initialized()) {
            return (Holder) holderHandle.value();
        } else {
            return obtainHolder(holderHandle);
        }
    }

    /**
     * Returns the label of a transformed subtree: the head of a rule node or the label of a merged leaf.
     *
     * @param tree a transformed subtree
     * @return its label
     */
    public static final Expression labelOf(final Item tree) {
        if (tree instanceof RuleNode) {
            final Rule rule = ((RuleNode) tree).getRuleItem();
            if (rule != null) {
                return rule.getHead();
            }
        }
        if (!(tree instanceof MergedLeaf)) {
            throw new scala.MatchError(tree);
        }
        return ((MergedLeaf) tree).getLabel();
    }

    /**
     * Turns a transformed subtree back into a child node; a merged leaf becomes a terminal leaf.
     *
     * @param tree a transformed subtree
     * @return the child node
     */
    public static final Product toTreeNode(final Item tree) {
        final Product node;
        if (tree instanceof RuleNode) {
            node = (RuleNode) tree;
        } else {
            if (!(tree instanceof MergedLeaf)) {
                throw new scala.MatchError(tree);
            }
            node = new TerminalLeaf(((MergedLeaf) tree).getTerminal());
        }
        return node;
    }

    /**
     * Merges terminal rules of complement nonterminals into leaves and lifts the children of other
     * complement rules to the enclosing node.
     *
     * @param tree original parse tree
     * @param holderList lazily created {@link Holder}
     * @return the transformed trees
     */
    private List transform(Item tree, scala.runtime.LazyRef holderList) {
        if (tree instanceof RuleNode) {
            final RuleNode node = (RuleNode) tree;
            final Rule r = node.getRuleItem();
            final List mayOneList = node.getRest();

            if (r != null) {
                final Nonterminal head = r.getHead();
                final Some bodyMatch = List$.MODULE$.unapplySeq(r.getBody());
                if (!bodyMatch.isEmpty() && bodyMatch.get() != null && ((SeqLike) bodyMatch.get()).lengthCompare(1) == 0) {
                    final Expression firstSymbol = (Expression) ((SeqLike) bodyMatch.get()).apply(0);
                    if (firstSymbol instanceof Symbol2) {
                        final Symbol2 ruleTerminal = (Symbol2) firstSymbol;
                        final Some restMatch = List$.MODULE$.unapplySeq(mayOneList);
                        if (!restMatch.isEmpty() && restMatch.get() != null && ((SeqLike) restMatch.get()).lengthCompare(1) == 0) {
                            final Item child = (Item) ((SeqLike) restMatch.get()).apply(0);
                            if (child instanceof TerminalLeaf) {
                                final Symbol2 leafTerminal = ((TerminalLeaf) child).getRule();
                                // A complement head over a single terminal leaf becomes one
                                // MergedLeaf. Any other terminal rule keeps its node unchanged.
                                return Simplifier.instance.isComplement(head)
                                        ? List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new MergedLeaf[]{
                                                getHolder(holderList).combine(leafTerminal, ruleTerminal)}))
                                        : List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new RuleNode[]{node}));
                            }
                        }
                    }
                }
            }

            if (r != null && Simplifier.instance.isComplement(r.getHead())) {

                // A complement node is dropped, and its transformed children are returned in its
                // place to be spliced into the parent's child list.
                return (List) ((scala.collection.TraversableLike) mayOneList).flatMap(
                        (scala.Function1) innerTree -> transform((Item) innerTree, holderList),
                        List$.MODULE$.canBuildFrom());

            } else if (r != null) {

                final List rhsList = (List) ((scala.collection.TraversableLike) mayOneList).flatMap(
                        (scala.Function1) innerTree -> transform((Item) innerTree, holderList),
                        List$.MODULE$.canBuildFrom());
                // The rebuilt rule's body comes from the transformed children. It lists spliced-in
                // grandchildren and merged-leaf labels, not the body of the grammar rule.
                final Rule newRule = new Rule(r.getHead(), (List) ((scala.collection.TraversableLike) rhsList).map(
                        (scala.Function1) t -> labelOf((Item) t),
                        List$.MODULE$.canBuildFrom()));

                // Here each MergedLeaf is turned back into a TerminalLeaf for the returned tree.
                final List mayOneComplementList = (List) ((scala.collection.TraversableLike) rhsList).map(
                        (scala.Function1) t -> toTreeNode((Item) t),
                        List$.MODULE$.canBuildFrom());

                return List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new RuleNode[]{new RuleNode(newRule, mayOneComplementList)}));
            }
        }
        throw new scala.MatchError(tree);
    }

    /**
     * Closes the cell of the span (i, j) under the rules indexed by {@link #getReducedRules()} and
     * {@link #getCompletedItems()}, until no new head is added.
     *
     * @param cell the cell to fill
     * @param i range start
     * @param j range end
     */
    private final void fillSpan(final ChartCell cell, int i, int j) {
        // The first frontier is the whole starting itemList, so everything the cell holds on entry
        // is closed over.
        final scala.runtime.ObjectRef itemList = scala.runtime.ObjectRef.create(cell.keySet());
        final scala.runtime.ObjectRef spanWorkList = scala.runtime.ObjectRef.create((scala.collection.Set) itemList.elem);
        while (!((scala.collection.Set) spanWorkList.elem).isEmpty()) {
            final scala.collection.Set current = (scala.collection.Set) spanWorkList.elem;
            // The frontier is replaced before the current heads are processed. recordSplit's
            // additions then form the next round, and the heads of this round are not run again.
            spanWorkList.elem = (scala.collection.Set) scala.Predef$.MODULE$.Set().apply(Nil$.MODULE$);
            current.foreach((scala.Function1) symbol -> {
                recordSplit(this, cell, i, j, itemList, spanWorkList, (Nonterminal) symbol);
                return scala.runtime.BoxedUnit.UNIT;
            });
            // Heads found in the round just finished join itemList only here, after the whole
            // round. A head already in itemList is never recorded again, and the grammar has
            // finitely many nonterminals, so the loop ends.
            itemList.elem = ((scala.collection.TraversableLike) ((scala.collection.Set) itemList.elem)).$plus$plus((scala.collection.GenTraversableOnce) (scala.collection.Set) spanWorkList.elem, scala.collection.immutable.Set$.MODULE$.canBuildFrom());
        }
    }

    public ChartParser(final Grammar grammar) {
        this.grammar = grammar;

        if (!(ConflictChecker.INSTANCE.isConflictFree(grammar, false))) throw new AssertionError("assertion failed");

        this.tmpCache = new SpanCache();
        this.auxCache = new SpanCache();
    }

}
