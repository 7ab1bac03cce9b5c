/*
 * Table-driven LL(1) parser. compile asserts that the grammar is LL(1), builds a lookahead table
 * and an end-of-input table from the nullable, FIRST and FOLLOW data, then runs step from a stack
 * holding only the start symbol. The stack holds Either values: Left for grammar expressions still
 * to be matched, and Right(RuleEnd) for markers that close a rule. step consumes input and pushes
 * subtrees until it returns Complete, Incomplete or one of the two feedback kinds, and it asks
 * resolve which rule to expand.
 */
package app.parse;

import java.io.Serializable;

import app.grammar.Expression;
import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Symbol2;
import scala.Predef;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.Some;
import scala.Tuple2;
import scala.Tuple3;
import scala.package$;
import scala.util.Either;

public class RuleCompiler implements ParseSource {
   private final Grammar grammar;

   public Feedback compile(List input, ParseOptions config) throws scala.runtime.NonLocalReturnControl {
      // A non-LL(1) grammar throws AssertionError, so callers such as ResultFactory check isLl1
      // first and use another parser otherwise.
      if (!(Ll1Analyzer.instance.isLl1(this.grammar))) throw new AssertionError("assertion failed");
      // The tables are rebuilt on every call. The triple's parts are used as a nullable set, a
      // FIRST map passed to expandSymbol, and a FOLLOW map applied per nonterminal.
      Tuple3 tables = Ll1Analyzer.instance.buildTables(this.grammar);
      Set tableNullables;
      Map tableFirsts;
      Map tableFollows;
      if(tables != null) {
         tableNullables = (Set)tables._1();
         tableFirsts = (Map)tables._2();
         tableFollows = (Map)tables._3();
      } else {
         throw new scala.MatchError(tables);
      }

      Tuple3 unpacked = new Tuple3(tableNullables, tableFirsts, tableFollows);
      Set nullables = (Set)unpacked._1();
      Map firsts = (Map)unpacked._2();
      Map follows = (Map)unpacked._3();
      // (nonterminal, lookahead symbol) -> rule to expand
      Map firstTable = ((List)((scala.collection.TraversableLike) this.grammar.nonterminalSet()).flatMap((scala.Function1 & Serializable & scala.Serializable)(nonTerminal) -> {
         return (List)((scala.collection.TraversableLike) ((List)this.grammar.productionNonterminals().apply(nonTerminal))).flatMap((scala.Function1 & Serializable & scala.Serializable)(candidate) -> {
            Rule rule = (Rule)candidate;
            // Each rule's lookaheads are the set expandSymbol derives from its body, plus FOLLOW
            // of the nonterminal when every body symbol is nullable. Example: an all-nullable rule
            // for A with derived set {x} and FOLLOW {y} yields the keys (A,x) and (A,y).
            return (Set)((scala.collection.immutable.Set) ((scala.collection.TraversableLike) Ll1Analyzer.instance.expandSymbol(rule.getBody(), nullables, firsts)).$plus$plus(rule.getBody().forall(nullables)?(scala.collection.GenTraversableOnce)follows.apply(nonTerminal):Nil$.MODULE$, scala.collection.immutable.Set$.MODULE$.canBuildFrom())).map((scala.Function1 & Serializable & scala.Serializable)(lookahead) -> {
               return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(new Tuple2(nonTerminal, new SymbolKey((Symbol2)lookahead))), rule);
            }, scala.collection.immutable.Set$.MODULE$.canBuildFrom());
         }, List$.MODULE$.canBuildFrom());
      }, List$.MODULE$.canBuildFrom())).toMap(scala.Predef$.MODULE$.$conforms());
      // nonterminal -> rule used when the input is exhausted
      Map followTable = (Map)this.grammar.productionNonterminals().map((scala.Function1 & Serializable & scala.Serializable)(x) -> {
         if(x != null) {
            Nonterminal non = (Nonterminal)((Tuple2)x)._1();
            List rules = (List)((Tuple2)x)._2();
            // Picks the first rule in list order whose whole body is nullable. An empty body
            // passes forall, so an empty rule qualifies. The result is None when no rule
            // qualifies.
            return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(non), rules.find((scala.Function1 & Serializable & scala.Serializable)(rule) -> {
               return scala.runtime.BoxesRunTime.boxToBoolean(RuleCompiler.isApplicable(nullables, (Rule)rule));
            }));
         } else {
            throw new scala.MatchError(x);
         }
      }, Map$.MODULE$.canBuildFrom());
      // Parsing starts with the start symbol as the only Left on the stack, with no input consumed
      // and no subtrees.
      scala.util.Left initial = package$.MODULE$.Left().apply(this.grammar.getNonterminal());
      return this.step(Nil$.MODULE$.$colon$colon(initial), input, Nil$.MODULE$, firstTable, followTable);
   }

   @Override
   public Feedback compileRule(List rule, ParseOptions config) throws scala.runtime.NonLocalReturnControl {
      return this.compile(rule, config);
   }

   /**
    * With a lookahead, the (nonterminal, SymbolKey) pair is looked up in the first table, and a
    * missing pair yields None. At end of input, the follow table is read with apply, so a
    * nonterminal absent from productionNonterminals would throw rather than yield None.
    */
   private static final scala.Option resolve(Nonterminal nonTerminal, scala.Option symbol, Map exprQueues, Map followSet) {
      scala.Option result;
      if(symbol instanceof Some) {
         SymbolKey symbol1 = (SymbolKey)((Some)symbol).value();
         result = exprQueues.get(new Tuple2(nonTerminal, symbol1));
      } else {
         if(scala.None$.MODULE$.equals(symbol)) {
            result = (scala.Option)followSet.apply(nonTerminal);
         } else {
            throw new scala.MatchError(symbol);
         }
      }

      return result;
   }

   // Table-driven LL(1) loop over the expectation stack, the remaining input and the built subtrees
   private final Feedback step(List stack0, List input0, List tree0, Map exprQueues, Map followSet) throws scala.runtime.NonLocalReturnControl {
      // Each pass checks the stack top in a fixed order: accept, input left over, rule end,
      // nonterminal, terminal.
      // Every finished body symbol leaves exactly one subtree, so a rule of n symbols has n
      // subtrees on top when its end marker surfaces.
      while(true) {
         // Branches update stack0, input0 and tree0 and then continue, so the loop takes the place
         // of tail recursion and the stack depth stays flat on long input.
         Tuple2 state = new Tuple2(stack0, input0);
         if(state != null) {
            List stack = (List)state._1();
            List input = (List)state._2();
            if(Nil$.MODULE$.equals(stack) && Nil$.MODULE$.equals(input)) {
               // When both stack and input are empty, the start rule's node is the only subtree
               // left, and it is returned as a one-element forest.
               return new Complete(package$.MODULE$.Seq().apply(scala.Predef$.MODULE$.wrapRefArray((Object[])(new Item[]{(Item)tree0.head()}))));
            }

            // The start rule is folded but input is left: the parse fails with those leftovers.
            if(Nil$.MODULE$.equals(stack)) {
               return new Incomplete(input);
            }
         }

         // end of a rule: fold its children into one node
         if(state != null) {
            List stack = (List)state._1();
            List input = (List)state._2();
            if(stack instanceof scala.collection.immutable.$colon$colon) {
               scala.collection.immutable.$colon$colon cons = (scala.collection.immutable.$colon$colon)stack;
               Either top = (Either)cons.head();
               List stackT = cons.tail();
               if(top instanceof scala.util.Right) {
                  RuleEnd rel = (RuleEnd)((scala.util.Right)top).value();
                  if(rel != null) {
                     Rule rule = rel.getRule();
                     int length = rule.getBody().length();
                     // The newest subtrees sit first in tree0, so reverse restores body order.
                     // Example: for a body B c, tree0 is [leaf c, node B, ...], and
                     // take(2).reverse gives [node B, leaf c].
                     RuleNode node = new RuleNode(rule, tree0.take(length).reverse());
                     // The folded node takes the place of its children, so the enclosing rule
                     // again sees one subtree per body symbol. An empty body takes nothing and
                     // yields a childless node.
                     tree0 = tree0.drop(length).$colon$colon(node);
                     stack0 = stackT;
                     input0 = input;
                     continue;
                  }
               }
            }
         }

         // nonterminal on top: expand it with the rule chosen by the lookahead
         if(state != null) {
            List stack = (List)state._1();
            List input = (List)state._2();
            if(stack instanceof scala.collection.immutable.$colon$colon) {
               scala.collection.immutable.$colon$colon cons = (scala.collection.immutable.$colon$colon)stack;
               Either top = (Either)cons.head();
               List stackT = cons.tail();
               if(top instanceof scala.util.Left) {
                  Expression expr = (Expression)((scala.util.Left)top).value();
                  if(expr instanceof Nonterminal) {
                     Nonterminal nonTerminal = (Nonterminal)expr;
                     // The lookahead is wrapped in SymbolKey to match the table keys. An empty
                     // input gives None, which sends resolve to the follow table.
                     scala.Option choice = resolve(nonTerminal, input.headOption().map((scala.Function1 & Serializable & scala.Serializable)(token) -> {
                        return new SymbolKey((Symbol2)token);
                     }), exprQueues, followSet);
                     if(choice instanceof Some) {
                        Rule r = (Rule)((Some)choice).value();
                        List expanded = (List)((scala.collection.TraversableLike) ((List)((scala.collection.TraversableLike) r.getBody()).map((scala.Function1 & Serializable & scala.Serializable)(part) -> {
                           return package$.MODULE$.Left().apply((Expression)part);
                        }, List$.MODULE$.canBuildFrom()))).$plus$plus((scala.collection.GenTraversableOnce)List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])(new scala.util.Right[]{package$.MODULE$.Right().apply(new RuleEnd(this, r))}))), List$.MODULE$.canBuildFrom());
                        stack0 = (List)((scala.collection.TraversableLike) expanded).$plus$plus((scala.collection.GenTraversableOnce)stackT, List$.MODULE$.canBuildFrom());
                        continue;
                     }

                     // No rule applies: the failure reports the nonterminal together with the raw
                     // lookahead option.
                     return new NtFeedback(nonTerminal, input.headOption());
                  }
               }
            }
         }

         // terminal on top: it must match the next input symbol
         if(state != null) {
            List stack = (List)state._1();
            List input = (List)state._2();
            if(stack instanceof scala.collection.immutable.$colon$colon) {
               scala.collection.immutable.$colon$colon cons = (scala.collection.immutable.$colon$colon)stack;
               Either top = (Either)cons.head();
               List stackT = cons.tail();
               if(top instanceof scala.util.Left) {
                  Expression expr = (Expression)((scala.util.Left)top).value();
                  if(expr instanceof Symbol2) {
                     Symbol2 expected = (Symbol2)expr;
                     if(input instanceof scala.collection.immutable.$colon$colon) {
                        scala.collection.immutable.$colon$colon inputCons = (scala.collection.immutable.$colon$colon)input;
                        Symbol2 symbol = (Symbol2)inputCons.head();
                        List inputT = inputCons.tail();
                        SymbolKey expectedKey = new SymbolKey(expected);
                        SymbolKey actualKey = new SymbolKey(symbol);
                        // Terminals are compared as SymbolKeys, the same wrapping used for the
                        // table keys, so SymbolKey equality decides a match.
                        if(expectedKey == null ? actualKey == null : expectedKey.equals(actualKey)) {
                           // The leaf keeps the symbol read from input, not the expected one from
                           // the grammar.
                           tree0 = tree0.$colon$colon(new TerminalLeaf(symbol));
                           input0 = inputT;
                           stack0 = stackT;
                           continue;
                        }

                        return new TerminalFeedback(expected, symbol);
                     }

                     // The input ended while this terminal was expected, so no symbol was read.
                     return new TerminalFeedback(expected, null);
                  }
               }
            }
         }

         // This point is reached when the top is a Left holding neither a Nonterminal nor a
         // Symbol2, or a Right holding a null marker.
         throw new scala.MatchError(state);
      }
   }

   public RuleCompiler(Grammar grammar) {
      this.grammar = grammar;
   }

   public static final boolean isApplicable(Set nullables, Rule rule) {
      // This is true for an empty body, since forall holds on an empty list.
      return rule.getBody().forall(nullables);
   }
}
