package app.parse;

import scala.G;
import scala.I;
import scala.a.aG;
import scala.a.bK;
import scala.a.bx;
import scala.a.d.C;
import scala.a.d.D;
import scala.a.d.N;
import scala.a.d.O;
import scala.a.d.aI;
import scala.a.d.aJ;
import scala.a.d.aa;
import scala.a.d.as;
import scala.a.e.K;
import scala.a.e.aY;
import scala.a.e.an;
import scala.a.e.bL;
import scala.a.e.bM;
import scala.ak;
import scala.ap;
import scala.aq;
import scala.ar;
import scala.at;
import scala.au;
import scala.aw;
import scala.i_2;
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

    private as parseRoot;

    private N reducedRules;

    private N completedItems;

    private N memo;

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
        return rule.getBody().o() == 1 && rule.getBody().g(0) instanceof Nonterminal;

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
            final ak match = D.a.b(rule.getBody());
            if (!match.a() && match.c() != null && ((aG) match.c()).d(1) == 0) {
                final Expression only = (Expression) ((aG) match.c()).g(0);
                if (only instanceof Nonterminal) {
                    return (Nonterminal) only;
                }
            }
        }
        throw new scala.p(rule);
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
        final ak match = D.a.b(rule.getBody());
        if (!match.a() && match.c() != null && ((aG) match.c()).d(1) == 0) {
            final Expression only = (Expression) ((aG) match.c()).g(0);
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
    public static final Object fillCell(ChartCell[][] cells, scala.g.p cellWorkList, int i, int j, int split) {
        // Example: i = 0, j = 3 and split = 2 queue (0, 1) and (2, 3), each with flag false so
        // they try the cache first. Cells already filled are skipped here, and buildChart drops
        // any that get filled before they come out.
        if (cells[i][split - 1] == null) {
            ((bL) cellWorkList.a).d(new at(scala.g.h.a(i), scala.g.h.a(split - 1), scala.g.h.a(false)));
        }
        return cells[split][j] == null ?
                ((bL) cellWorkList.a).d(new at(scala.g.h.a(split), scala.g.h.a(j), scala.g.h.a(false)))
                : scala.g.g.a;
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
        return rule.getBody().o() == 2;
    }

    /**
     * Pairs a rule A -> B C whose body holds two nonterminals with itself.
     *
     * @param rule a binary rule
     * @return the pair (rule, rule)
     */
    public static final aq pairBinaryRule(final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final ak match = D.a.b(rule.getBody());
            if (!match.a() && match.c() != null && ((aG) match.c()).d(2) == 0) {
                final Expression first = (Expression) ((aG) match.c()).g(0);
                final Expression second = (Expression) ((aG) match.c()).g(1);
                if (first instanceof Nonterminal) {
                    final Nonterminal left = (Nonterminal) first;
                    if (second instanceof Nonterminal) {
                        final Nonterminal right = (Nonterminal) second;
                        final au parts = new au(rule, head, left, right);
                        final Rule newRule = (Rule) parts.a();
                        return new aq(rule, newRule);
                    }
                }
            }
        }
        throw new scala.p(rule);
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
    public static final Object addBinarySplit(final ChartCell[][] cells, int i, int j, scala.g.p cell, int split,
                                              final aq ruleInfo) {
        if (ruleInfo != null) {
            final Rule r = (Rule) ruleInfo.a();
            final Rule newRule = (Rule) ruleInfo.b();
            if (newRule != null) {
                final Nonterminal head = newRule.getHead(); // LHS
                final ak match = D.a.b(newRule.getBody());
                if (!match.a() && match.c() != null && ((aG) match.c()).d(2) == 0) {
                    final Expression first = (Expression) ((aG) match.c()).g(0);
                    final Expression second = (Expression) ((aG) match.c()).g(1);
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
                            return cells[i][split - 1].b(nt1) && cells[split][j].b(nt2)
                                    ? ((ChartCell) cell.a).a(head, new aq(r, scala.g.h.a(split - i)))
                                    : scala.g.g.a;
                        }
                    }
                }
            }
        }
        throw new scala.p(ruleInfo);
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
    public static final void recordRule(final ChartCell cell, int i, int j, scala.g.p itemAccumulator, scala.g.p spanWorkList, final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead(); // LHS
            if (!((bx) itemAccumulator.a).b(head)) {
                // A unary item stores the whole span length. expandItem parses its body over the
                // same span and does not read this offset.
                cell.a(head, new aq(rule, scala.g.h.a(j - i + 1)));
                spanWorkList.a = ((bx) spanWorkList.a).d(head);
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
    public static final void recordLeaf(final ChartCell cell, int i, int j, scala.g.p itemList, scala.g.p spanWorkList, final Nonterminal leafSymbol, final Rule rule) {
        if (rule != null) {
            final Nonterminal head = rule.getHead();
            final ak match = D.a.b(rule.getBody());
            if (!match.a() && match.c() != null && ((aG) match.c()).d(2) == 0) {
                final Expression leaf = (Expression) ((aG) match.c()).g(0);
                // Only a head not yet in itemList is recorded, so each head enters the closure
                // once per cell, and unary cycles such as A -> B, B -> A end. The check sees
                // itemList as it was at the start of the round, so two symbols of the same round
                // can both record one head.
                if (!((bx) itemList.a).b(head)) {
                    // indexReducedRule files A -> B C under C when B is in getParseRoot(), and
                    // under B when C is. If the found symbol is the first body symbol, the right
                    // side is the absent one and the split is the whole length; otherwise the left
                    // side is absent and the split is 0. These are the two cases expandItem tests.
                    // When B and C are the same symbol, the whole length is chosen.
                    final int matchLength = (leaf == null ? leafSymbol == null : leaf.equals(leafSymbol)) ? j - i + 1 : 0;
                    cell.a(head, new aq(rule, scala.g.h.a(matchLength)));
                    spanWorkList.a = ((bx) spanWorkList.a).d(head);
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
    public static final void recordLeafSet(final ChartCell cell, int i, int j, scala.g.p itemList, scala.g.p spanWorkList, final Nonterminal leafSymbol, final aY set) {
        set.c((scala.j) rule -> {
            recordLeaf(cell, i, j, itemList, spanWorkList, leafSymbol, (Rule) rule);
            return scala.g.g.a;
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
    public static final void recordAll(final ChartCell cell, int i, int j, scala.g.p itemList, scala.g.p spanWorkList, final C ruleSet) {
        ruleSet.c((scala.j) rule -> {
            recordRule(cell, i, j, itemList, spanWorkList, (Rule) rule);
            return scala.g.g.a;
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
    public static final void recordSplit(final ChartParser parser, final ChartCell cell, int i, int j, scala.g.p itemList, scala.g.p spanWorkList, final Nonterminal leafSymbol) {
        parser.getReducedRules().e(leafSymbol).e((scala.j) set -> {
            recordLeafSet(cell, i, j, itemList, spanWorkList, leafSymbol, (aY) set);
            return scala.g.g.a;
        });
        parser.getCompletedItems().e(leafSymbol).e((scala.j) ruleList -> {
            recordAll(cell, i, j, itemList, spanWorkList, (C) ruleList);
            return scala.g.g.a;
        });
    }

    /**
     * Lazily computes the nonterminal set of the grammar from {@link Ll1Analyzer}.
     *
     * @return the nonterminal set
     */
    private as computeParseRoot() {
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
    public as getParseRoot() {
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
    public static final Object indexReducedRule(final ChartParser parser, final scala.g.p result, final Rule rule) {
        if (rule != null) {
            final ak match = D.a.b(rule.getBody());
            if (!match.a() && match.c() != null && ((aG) match.c()).d(2) == 0) {
                final Expression first = (Expression) ((aG) match.c()).g(0);
                final Expression second = (Expression) ((aG) match.c()).g(1);
                if (first instanceof Nonterminal) {
                    final Nonterminal leftSymbol = (Nonterminal) first;
                    if (second instanceof Nonterminal) {
                        final Nonterminal rightSymbol = (Nonterminal) second;
                        if (parser.getParseRoot().b(leftSymbol)) {
                            ((aY) ((N) result.a).a(rightSymbol, (i_2) () -> {
                                final aY set = new aY();
                                result.a = ((N) result.a).a_(G.a.a(scala.A.a.b(rightSymbol), set));
                                return set;
                            })).d(rule);
                        }
                        return parser.getParseRoot().b(rightSymbol) ? ((aY) ((N) result.a).a(leftSymbol, (i_2) () -> {
                            final aY set = new aY();
                            result.a = ((N) result.a).a_(G.a.a(scala.A.a.b(leftSymbol), set));
                            return set;
                        })).d(rule) : scala.g.g.a;
                    }
                }
            }
        }
        return scala.g.g.a;
    }

    /**
     * Indexes the binary rules, see {@link #indexReducedRule}.
     *
     * @return map from nonterminals to rule sets
     */
    private N computeReducedRules() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 2)) == 0) {
                final scala.g.p result = scala.g.p.a((N) scala.A.a.b().a(aa.a));
                grammar.getRhsSet().c((scala.j) rule -> indexReducedRule(this, result, (Rule) rule));
                this.reducedRules = (N) result.a;
                this.bitmap$0 = (byte) (bitmap$0 | 2);
            }
        }

        return reducedRules;
    }

    public N getReducedRules() {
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
    private N computeCompleted() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 4)) == 0) {
                // The filter keeps only the rules that singleNonterminalOf accepts; it throws on
                // any other rule.
                final bK r = (bK) grammar.getRhsSet().k((scala.j) rule -> scala.g.h.a(isSingleTerminal((Rule) rule)));
                this.completedItems = r.l((scala.j) rule -> singleNonterminalOf((Rule) rule));

                this.bitmap$0 = (byte) (bitmap$0 | 4);
            }
        }

        return completedItems;
    }

    public N getCompletedItems() {
        if (((byte) (bitmap$0 & 4)) == 0) {
            return computeCompleted();
        } else {
            return completedItems;
        }
    }

    public C getRules() {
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
        scala.A.a.c(new K(scala.A.a.b((Object[]) input)).o() > 0);
        final int n = new K(scala.A.a.b((Object[]) input)).o();
        final ChartCell[][] cells = (ChartCell[][]) scala.a_2.a.a(n, n, scala.f.e.a.a(ChartCell.class));

        final scala.g.p cellWorkList = scala.g.p.a((bL) bM.a.a(scala.A.a.a((Object[]) new at[]{
                new at(scala.g.h.a(0), scala.g.h.a(n - 1), scala.g.h.a(false))})));

        while (!((bL) cellWorkList.a).h()) {
            final at unvisitedCell = (at) ((bL) cellWorkList.a).M();
            if (unvisitedCell == null) {
                throw new scala.p(unvisitedCell);
            }
            final int _1 = scala.g.h.e(unvisitedCell.a());
            final int _2 = scala.g.h.e(unvisitedCell.b());
            final boolean _3 = scala.g.h.a(unvisitedCell.c());

            final at triple = new at(scala.g.h.a(_1), scala.g.h.a(_2), scala.g.h.a(_3));
            final int i = scala.g.h.e(triple.a());
            final int j = scala.g.h.e(triple.b());
            final boolean split = scala.g.h.a(triple.c());

            // A span can be queued more than once, by several parents or as its own revisit.
            // Whichever entry finds the cell already filled is dropped.
            if (cells[i][j] != null) {
                continue;
            }
            final TerminalMatcher[] subseq = (TerminalMatcher[]) new K(scala.A.a.b((Object[]) input)).a_(i, j + 1);
            final scala.s cached;
            // Only the first visit consults the cache; the revisit must combine.
            if (!split) {
                // The key is subseq, the tokens of the span, not its position. Equal runs of
                // tokens at different offsets therefore reuse one cell.
                cached = this.getAuxCache().lookup(scala.A.a.a((Object[]) subseq));
            } else {
                cached = scala.q.a;
            }
            if (cached instanceof ak) {
                final ChartCell cell = (ChartCell) ((ak) cached).b();
                cells[i][j] = cell;
                continue;
            }
            // The revisit entry carries flag true, so it skips the cache and goes straight to
            // combining. That step calls into cells (i, p - 1) and (p, j) with no null check, so
            // this entry must come out of the worklist only after the subspan entries queued below
            // have been filled.
            if (!split) {
                // revisit this span once its subspans are filled
                ((bL) cellWorkList.a).d(new at(scala.g.h.a(i), scala.g.h.a(j), scala.g.h.a(true)));

                // For a one-token input the whole span is (0, 0). It is filled here as a diagonal
                // cell, so its revisit entry is dropped at the filled-cell check and no split
                // runs.
                if (cells[i][i] == null) {
                    final scala.g.p cell = scala.g.p.a(new ChartCell());
                    getRules().c((scala.j) rule -> {
                        final Rule r = (Rule) rule;
                        if (r != null) {
                            final Nonterminal head = r.getHead(); // LHS
                            final ak match = D.a.b(r.getBody());
                            if (!match.a() && match.c() != null && ((aG) match.c()).d(1) == 0) {
                                final Expression only = (Expression) ((aG) match.c()).g(0);
                                if (only instanceof Symbol2 && input[i].matches((Symbol2) only)) {
                                    // Terminal items take offset 0. expandItem never reads the
                                    // offset of a one-symbol rule.
                                    return ((ChartCell) cell.a).a(head, new aq(r, scala.g.h.a(0)));
                                }
                            }
                        }
                        return scala.g.g.a;
                    });
                    // The diagonal cell is closed with fillSpan before it is stored, because
                    // parent spans test its heads.
                    fillSpan((ChartCell) cell.a, i, i);
                    cells[i][i] = (ChartCell) cell.a;
                    getAuxCache().add(scala.A.a.a((Object[]) new K(scala.A.a.b((Object[]) input)).a_(i, i + 1)), (ChartCell) cell.a);
                }

                if (cells[j][j] == null) {
                    final scala.g.p cell = scala.g.p.a(new ChartCell());
                    getRules().c((scala.j) rule -> {
                        final Rule r = (Rule) rule;
                        if (r != null) {
                            final Nonterminal head = r.getHead(); // LHS
                            final ak match = D.a.b(r.getBody());
                            if (!match.a() && match.c() != null && ((aG) match.c()).d(1) == 0) {
                                final Expression only = (Expression) ((aG) match.c()).g(0);
                                if (only instanceof Symbol2 && input[j].matches((Symbol2) only)) {
                                    return ((ChartCell) cell.a).a(head, new aq(r, scala.g.h.a(0)));
                                }
                            }
                        }
                        return scala.g.g.a;
                    });

                    fillSpan((ChartCell) cell.a, j, j);
                    cells[j][j] = (ChartCell) cell.a;
                    getAuxCache().add(scala.A.a.a((Object[]) new K(scala.A.a.b((Object[]) input)).a_(j, j + 1)), (ChartCell) cell.a);
                }

                // enqueue the subspans that are not filled yet
                scala.g.u.a.d(scala.A.a.a(i + 1), j)
                        .c((scala.j) o -> fillCell(cells, cellWorkList, i, j, scala.g.h.e(o)));
                continue;
            }
            if (!split) {
                throw new scala.p(cached);
            }

            final scala.g.p cell = scala.g.p.a(new ChartCell());
            // for each split point p, add A -> B C when B is in cell (i, p - 1) and C in cell (p, j)
            scala.g.u.a.d(scala.A.a.a(i + 1), j).o((scala.g.a.B) p -> ((C) getRules()
                    .n((scala.j) r -> scala.g.h.a(isBinaryRule((Rule) r)))
                    .b((scala.j) r -> pairBinaryRule((Rule) r), D.a.d()))
                    .c((scala.j) ruleInfo -> addBinarySplit(cells, i, j, cell, p, (aq) ruleInfo)));

            fillSpan((ChartCell) cell.a, i, j);
            cells[i][j] = (ChartCell) cell.a;

            // Combined spans are cached here, and diagonal cells where they are built, so a span
            // that a cached parent hides can still be found by its tokens.
            getAuxCache().add(scala.A.a.a((Object[]) subseq), (ChartCell) cell.a);
        }

        if (parseOptions.isVerbose()) {
            final scala.g.i nulls = scala.g.i.a(0);
            scala.g.u.a.d(scala.A.a.a(0), n - 1).o((scala.g.a.B) i -> scala.g.u.a.d(scala.A.a.a(i), n - 1).o((scala.g.a.B) j -> {
                if (cells[i][j] == null) {
                    nulls.a++;
                }
            }));

            // This is the number of spans with i <= j: for n = 4 it is 10, the same set the loop
            // above checks.
            final int size = n * (n + 1) / 2;
            scala.A.a.d("Null entry ratio: " + (double) nulls.a / size);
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
                                   final C inputList, final ParseOptions parseOptions) {
        final int n = inputList.o();
        final Feedback result;
        // Empty input is answered from the symbol's empty-body rule, or else from the empty
        // derivation of a nullable symbol, and no chart is built.
        if (n == 0) {
            final scala.s emptyRule = ((aG) grammar.productionNonterminals().apply(symbol))
                    .f((scala.j) rule -> scala.g.h.a(isEmptyRule((Rule) rule)));
            final Feedback emptyResult;
            if (emptyRule instanceof ak) {
                final Rule rule = (Rule) ((ak) emptyRule).b();
                emptyResult = new Complete(aw.a.b().c(scala.A.a.a((Object[]) new RuleNode[]{new RuleNode(rule, aa.a)})));
            } else {
                if (!scala.q.a.equals(emptyRule)) {
                    throw new scala.p(emptyRule);
                }
                // A symbol that is not nullable gives an Incomplete with no spans. That is the same
                // type used for the failed-parse listing below, so only a Complete marks a
                // parse.
                emptyResult = getParseRoot().b(symbol)
                        ? new Complete(aw.a.b().c(scala.A.a.a((Object[]) new Item[]{lookupTree(symbol)})))
                        : new Incomplete(aa.a);
            }
            result = emptyResult;
        } else {
            final TerminalMatcher[] input = (TerminalMatcher[]) ((scala.a.bM) inputList
                    .b((scala.j) s -> new TerminalMatcher((Symbol2) s), D.a.d()))
                    .a(scala.f.e.a.a(TerminalMatcher.class));

            final ChartCell[][] cells = buildChart(input, parseOptions);
            final aI initialForest = parseRange(0, n - 1, symbol, inputList, input, cells);
            if (initialForest.h()) {
                // Fallback listing: one group per span length, starting at 1, built from the chart
                // and the span cache.
                final scala.a.d.w treeList =
                        (scala.a.d.w) scala.g.u.a.d(scala.A.a.a(1), n)
                                .c((scala.j) o -> parseSplits(this, n, input, cells, scala.g.h.e(o)), scala.a.d.x.a.d());
                result = new Incomplete(treeList.e_());
            } else {
                result = new Complete(initialForest);
            }
        }

        return result;
    }

    private N computeMemo() {
        synchronized (this) {
            if (((byte) (bitmap$0 & 8)) == 0) {
                this.memo = ((N) grammar.productionNonterminals().a(new Token(this), O.a.a())).a(scala.A.a.f());
                this.bitmap$0 = (byte) (bitmap$0 | 8);
            }
        }

        return memo;
    }

    public N getMemo() {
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
            final ak match = D.a.b(rule.getBody());
            // An empty body gives a node with no children. Any other body is expanded symbol by
            // symbol, and a terminal in it throws, so memo rules reached here must reach empty
            // bodies through nonterminals only.
            if (!match.a() && match.c() != null && ((aG) match.c()).d(0) == 0) {
                return new RuleNode(rule, aa.a);
            }
        }
        if (rule == null) {
            throw new scala.p(rule);
        }
        return new RuleNode(rule, (C) rule.getBody().b(
                (scala.j) o -> {
                    if (o instanceof Nonterminal) {
                        return lookupTree((Nonterminal) o);
                    } else {
                        throw new scala.p(o);
                    }
                },
                D.a.d()));
    }

    public Feedback parse(final C inputList, final ParseOptions parseOptions) {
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
        final C root = transform(tree, new scala.g.k());
        final ak rootMatch = D.a.b(root);
        if (!rootMatch.a() && rootMatch.c() != null && ((aG) rootMatch.c()).d(1) == 0) {
            final Item t = (Item) ((aG) rootMatch.c()).g(0);
            if (t instanceof RuleNode) {
                final RuleNode node = (RuleNode) t;
                final Rule r = node.getRuleItem();
                final C rest = node.getRest();

                if (r != null) {
                    final Nonterminal head = r.getHead();
                    final C body = r.getBody();
                    if (ConflictChecker.INSTANCE.hasDash(head)) {
                        final ak bodyMatch = D.a.b(body);
                        final Item simplified;
                        if (!bodyMatch.a() && bodyMatch.c() != null && ((aG) bodyMatch.c()).d(1) == 0
                                && (Expression) ((aG) bodyMatch.c()).g(0) instanceof Nonterminal) {
                            simplified = (Item) rest.j();
                        } else {
                            // Example: a head named "expr-2" is renamed to "expr".
                            final String name = head.getName().split("-")[0];
                            simplified = new RuleNode(
                                    new Rule(NonterminalFactory.INSTANCE.internNonterminal(ap.a.a(name)), body),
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
    public Feedback compileRule(final C inputList, final ParseOptions parseOptions) {
        final Feedback trees = parse(inputList, parseOptions);
        final Feedback result;
        // Only a forest is simplified; an Incomplete of spans passes through unchanged.
        if (trees instanceof Complete) {
            result = new Complete(
                    (aI) ((Complete) trees).a().b(
                            (scala.j) t -> simplify((Item) t, parseOptions),
                            aJ.a.d()));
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
    public static final aI expandItem(final ChartParser parser, final C inputList, final TerminalMatcher[] input,
                                      final ChartCell[][] cells, final int i, final int j, final aq ruleInfo) {
        if (ruleInfo != null) {
            final Rule rule = (Rule) ruleInfo.a();
            if (rule != null) {
                final ak match = D.a.b(rule.getBody());
                if (!match.a() && match.c() != null && ((aG) match.c()).d(1) == 0) {
                    final Expression only = (Expression) ((aG) match.c()).g(0);
                    if (only instanceof Symbol2) {
                        return aw.a.b().c(scala.A.a.a((Object[]) new RuleNode[]{new RuleNode(rule,
                                D.a.c(scala.A.a.a((Object[]) new TerminalLeaf[]{new TerminalLeaf((Symbol2) inputList.g(i))})))}));
                    }
                    if (only instanceof Nonterminal) {
                        return (aI) parser.parseRange(i, j, (Nonterminal) only, inputList, input, cells)
                                .b((scala.j) t -> new RuleNode(rule,
                                        D.a.c(scala.A.a.a((Object[]) new Item[]{(Item) t}))), aJ.a.d());
                    }
                }
                if (!match.a() && match.c() != null && ((aG) match.c()).d(2) == 0) {
                    final int split = ruleInfo.i();
                    final Expression first = (Expression) ((aG) match.c()).g(0);
                    final Expression second = (Expression) ((aG) match.c()).g(1);
                    if (first instanceof Nonterminal && second instanceof Nonterminal) {
                        final Nonterminal nt1 = (Nonterminal) first;
                        final Nonterminal nt2 = (Nonterminal) second;
                        // Offset 0 and the full span length are the values recordLeaf writes. The
                        // absent side is rebuilt from getMemo() through lookupTree, not from the
                        // chart.
                        if (0 == split) {
                            // the left symbol derives the empty span
                            return (aI) parser.parseRange(i, j, nt2, inputList, input, cells)
                                    .b((scala.j) t -> new RuleNode(rule, D.a.c(scala.A.a.a((Object[]) new Item[]{
                                            parser.lookupTree(nt1), (Item) t}))), aJ.a.d());
                        }
                        if (split == j - i + 1) {
                            // the right symbol derives the empty span
                            return (aI) parser.parseRange(i, j, nt1, inputList, input, cells)
                                    .b((scala.j) t -> new RuleNode(rule, D.a.c(scala.A.a.a((Object[]) new Item[]{
                                            (Item) t, parser.lookupTree(nt2)}))), aJ.a.d());
                        }
                        // Example: i = 2, j = 5 and offset 2 give a left span (2, 3) and a right
                        // span (4, 5). Every left tree is paired with every right tree, so the
                        // number of trees is the product of the two counts.
                        final aI treeList1 = parser.parseRange(i, i + split - 1, nt1, inputList, input, cells);
                        final aI treeList2 = parser.parseRange(i + split, j, nt2, inputList, input, cells);
                        return (aI) treeList1.c(
                                (scala.j) t1 -> (aI) treeList2.b(
                                        (scala.j) t2 -> new RuleNode(rule, D.a.c(scala.A.a.a((Object[]) new Item[]{
                                                (Item) t1, (Item) t2}))), aJ.a.d()),
                                aJ.a.d());
                    }
                }
            }
        }
        throw new scala.p(ruleInfo);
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
    private aI parseRange(int i, int j, final Nonterminal symbol, final C inputList,
                          final TerminalMatcher[] input, final ChartCell[][] cells) {
        final scala.s maybeInitialCache;
        if (i == j) {
            // For a single-token span, items are first built from the symbol's own terminal rules
            // that match the token, each with offset 0.
            maybeInitialCache = ((aG) grammar.productionNonterminals().apply(symbol))
                    .f((scala.j) rule -> scala.g.h.a(matchesTerminal(input, i, (Rule) rule)))
                    .a((scala.j) rule -> (as) scala.A.a.c().a(scala.A.a.a((Object[]) new aq[]{
                            new aq(rule, scala.g.h.a(0))})));
        } else {
            maybeInitialCache = scala.q.a;
        }

        final scala.s initialCache;
        if (maybeInitialCache.d()) {
            initialCache = maybeInitialCache;
        } else if (cells[i][j] != null) {
            initialCache = cells[i][j].e(symbol);
        } else {
            // A span that buildChart never visited has no cell, so its items are looked up in the
            // span cache by its tokens.
            final TerminalMatcher[] subseq = (TerminalMatcher[]) new K(scala.A.a.b((Object[]) input)).a_(i, j + 1);
            initialCache = ((ChartCell) getAuxCache().lookup(scala.A.a.a((Object[]) subseq)).c()).e(symbol);
        }

        final scala.s cache = initialCache;
        if (cache instanceof ak) {
            final bx items = (bx) ((ak) cache).b();
            if (items.o() > 0) {
                return (aI) items.k()
                        .c((scala.j) ruleInfo -> expandItem(this, inputList, input, cells, i, j, (aq) ruleInfo),
                                aJ.a.d());
            }
        }
        // A symbol with no items over the span yields an empty forest.
        return aw.a.b().e();
    }

    public static final boolean isEmptyRule(Rule rule) {
        return rule.getBody().h();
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
    public static final scala.a.d.w parseSplits(final ChartParser parser, int n, final TerminalMatcher[] input, final ChartCell[][] cells, final int delta) {
        // n - delta is the last start that keeps a span of this length inside the input.
        return (scala.a.d.w) ((bK) scala.g.u.a.d(scala.A.a.a(0), n - delta)
                .b((scala.j) o -> spanOf(delta, scala.g.h.e(o)), scala.a.d.x.a.d()))
                .b((scala.j) span -> spanEntry(parser, input, cells, (aq) span), scala.a.d.x.a.d());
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
    public static final at spanEntry(final ChartParser parser, final TerminalMatcher[] input, final ChartCell[][] cells, final aq span) {
        if (span != null) {
            final int start = span.d();
            final int end = span.i();
            final Integer _3 = scala.g.h.a(start);
            final Integer _4 = scala.g.h.a(end);
            final as spanItems;
            // Falls back to the span cache and then to an empty set, so spans never visited still
            // appear, with no symbols.
            if (cells[start][end] != null) {
                spanItems = cells[start][end].z().L_();
            } else {
                final scala.s cached = parser.getAuxCache()
                        .lookup(scala.A.a.a((Object[]) new K(scala.A.a.b((Object[]) input)).a_(start, end + 1)));
                final as cachedItems;
                if (cached instanceof ak) {
                    cachedItems = ((ChartCell) ((ak) cached).b()).z().L_();
                } else {
                    if (!scala.q.a.equals(cached)) {
                        throw new scala.p(cached);
                    }
                    cachedItems = (as) scala.A.a.c().a(aa.a);
                }
                spanItems = cachedItems;
            }
            // Only symbols that pass isTerminal, which is ConflictChecker.hasDash, are listed.
            return new at(_3, _4,
                    spanItems.h((scala.j) symbol -> scala.g.h.a(isTerminal((Nonterminal) symbol))));
        }
        throw new scala.p(span);
    }

    public static final boolean isTerminal(final Nonterminal label) {
        return ConflictChecker.INSTANCE.hasDash(label);
    }

    public static final aq spanOf(int delta, int i) {
        // The end is inclusive: delta = 3 and i = 2 give (2, 4), which is three tokens.
        return new ar(i, i + delta - 1);
    }

    private Holder obtainHolder(scala.g.k holderHandle) {
        synchronized (holderHandle) {
            // The handle is checked again under the lock, so concurrent callers share one Holder
            // per handle.
            return holderHandle.a() ? (Holder) holderHandle.b() : (Holder) holderHandle.a(new Holder(this));
        }
    }

    private Holder getHolder(scala.g.k holderHandle) {
        if (holderHandle.a()) {
            return (Holder) holderHandle.b();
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
            throw new scala.p(tree);
        }
        return ((MergedLeaf) tree).getLabel();
    }

    /**
     * Turns a transformed subtree back into a child node; a merged leaf becomes a terminal leaf.
     *
     * @param tree a transformed subtree
     * @return the child node
     */
    public static final I toTreeNode(final Item tree) {
        final I node;
        if (tree instanceof RuleNode) {
            node = (RuleNode) tree;
        } else {
            if (!(tree instanceof MergedLeaf)) {
                throw new scala.p(tree);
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
    private C transform(Item tree, scala.g.k holderList) {
        if (tree instanceof RuleNode) {
            final RuleNode node = (RuleNode) tree;
            final Rule r = node.getRuleItem();
            final C mayOneList = node.getRest();

            if (r != null) {
                final Nonterminal head = r.getHead();
                final ak bodyMatch = D.a.b(r.getBody());
                if (!bodyMatch.a() && bodyMatch.c() != null && ((aG) bodyMatch.c()).d(1) == 0) {
                    final Expression firstSymbol = (Expression) ((aG) bodyMatch.c()).g(0);
                    if (firstSymbol instanceof Symbol2) {
                        final Symbol2 ruleTerminal = (Symbol2) firstSymbol;
                        final ak restMatch = D.a.b(mayOneList);
                        if (!restMatch.a() && restMatch.c() != null && ((aG) restMatch.c()).d(1) == 0) {
                            final Item child = (Item) ((aG) restMatch.c()).g(0);
                            if (child instanceof TerminalLeaf) {
                                final Symbol2 leafTerminal = ((TerminalLeaf) child).getRule();
                                // A complement head over a single terminal leaf becomes one
                                // MergedLeaf. Any other terminal rule keeps its node unchanged.
                                return Simplifier.instance.isComplement(head)
                                        ? D.a.c(scala.A.a.a((Object[]) new MergedLeaf[]{
                                                getHolder(holderList).combine(leafTerminal, ruleTerminal)}))
                                        : D.a.c(scala.A.a.a((Object[]) new RuleNode[]{node}));
                            }
                        }
                    }
                }
            }

            if (r != null && Simplifier.instance.isComplement(r.getHead())) {

                // A complement node is dropped, and its transformed children are returned in its
                // place to be spliced into the parent's child list.
                return (C) mayOneList.c(
                        (scala.j) innerTree -> transform((Item) innerTree, holderList),
                        D.a.d());

            } else if (r != null) {

                final C rhsList = (C) mayOneList.c(
                        (scala.j) innerTree -> transform((Item) innerTree, holderList),
                        D.a.d());
                // The rebuilt rule's body comes from the transformed children. It lists spliced-in
                // grandchildren and merged-leaf labels, not the body of the grammar rule.
                final Rule newRule = new Rule(r.getHead(), (C) rhsList.b(
                        (scala.j) t -> labelOf((Item) t),
                        D.a.d()));

                // Here each MergedLeaf is turned back into a TerminalLeaf for the returned tree.
                final C mayOneComplementList = (C) rhsList.b(
                        (scala.j) t -> toTreeNode((Item) t),
                        D.a.d());

                return D.a.c(scala.A.a.a((Object[]) new RuleNode[]{new RuleNode(newRule, mayOneComplementList)}));
            }
        }
        throw new scala.p(tree);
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
        final scala.g.p itemList = scala.g.p.a(cell.z());
        final scala.g.p spanWorkList = scala.g.p.a((bx) itemList.a);
        while (!((bx) spanWorkList.a).h()) {
            final bx current = (bx) spanWorkList.a;
            // The frontier is replaced before the current heads are processed. recordSplit's
            // additions then form the next round, and the heads of this round are not run again.
            spanWorkList.a = (bx) scala.A.a.c().a(aa.a);
            current.c((scala.j) symbol -> {
                recordSplit(this, cell, i, j, itemList, spanWorkList, (Nonterminal) symbol);
                return scala.g.g.a;
            });
            // Heads found in the round just finished join itemList only here, after the whole
            // round. A head already in itemList is never recorded again, and the grammar has
            // finitely many nonterminals, so the loop ends.
            itemList.a = ((bx) itemList.a).a((scala.a.A) (bx) spanWorkList.a);
        }
    }

    public ChartParser(final Grammar grammar) {
        this.grammar = grammar;

        scala.A.a.c(ConflictChecker.INSTANCE.hasConflict(grammar, false));

        this.tmpCache = new SpanCache();
        this.auxCache = new SpanCache();
    }

}
