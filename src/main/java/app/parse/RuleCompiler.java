package app.parse;

import java.io.Serializable;

import app.grammar.Expression;
import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Symbol2;
import scala.G;
import scala.a.d.C;
import scala.a.d.D;
import scala.a.d.N;
import scala.a.d.O;
import scala.a.d.aa;
import scala.a.d.as;
import scala.aj;
import scala.ak;
import scala.aq;
import scala.at;
import scala.aw;
import scala.i.c_2;

/**
 * Predictive parser for grammars that pass the LL(1) check. It rebuilds its lookup tables on every
 * compile call, then makes one left-to-right pass over the input.
 */
public class RuleCompiler implements ParseSource {
   private final Grammar grammar;

   public Feedback compile(C input, ParseOptions config) throws scala.g.l {
      // The tables below assume no two rules claim the same (nonterminal, lookahead) pair, which
      // holds only for LL(1) grammars. ResultFactory sends every other grammar to ChartParser.
      scala.A.a.c(Ll1Analyzer.instance.isLl1(this.grammar));
      at tables = Ll1Analyzer.instance.buildTables(this.grammar);
      as tableNullables;
      N tableFirsts;
      N tableFollows;
      if(tables != null) {
         tableNullables = (as)tables.a();
         tableFirsts = (N)tables.b();
         tableFollows = (N)tables.c();
      } else {
         throw new scala.p(tables);
      }

      at unpacked = new at(tableNullables, tableFirsts, tableFollows);
      as nullables = (as)unpacked.a();
      N firsts = (N)unpacked.b();
      N follows = (N)unpacked.c();
      // (nonterminal, lookahead symbol) -> rule to expand
      N firstTable = ((C)this.grammar.nonterminalSet().c((scala.j & Serializable & aj)(nonTerminal) -> {
         return (C)((C)this.grammar.productionNonterminals().apply(nonTerminal)).c((scala.j & Serializable & aj)(candidate) -> {
            Rule rule = (Rule)candidate;
            // A rule is keyed by every terminal that can begin its body. If the body can derive
            // empty, the head's follow set is added as well, so the rule is also chosen when the
            // next symbol can only come after the head.
            return (as)Ll1Analyzer.instance.expandSymbol(rule.getBody(), nullables, firsts).a(rule.getBody().d(nullables)?(scala.a.A)follows.apply(nonTerminal):aa.a).b((scala.j & Serializable & aj)(lookahead) -> {
               return G.a.a(scala.A.a.b(new aq(nonTerminal, new SymbolKey((Symbol2)lookahead))), rule);
            }, scala.a.d.at.a.f());
         }, D.a.d());
      }, D.a.d())).a(scala.A.a.f());
      // nonterminal -> rule used when the input is exhausted
      N followTable = (N)this.grammar.productionNonterminals().b((scala.j & Serializable & aj)(x) -> {
         if(x != null) {
            Nonterminal non = (Nonterminal)((aq)x).a();
            C rules = (C)((aq)x).b();
            // Only rules whose body can derive empty qualify, since with no input left no terminal
            // can be matched.
            return G.a.a(scala.A.a.b(non), rules.f((scala.j & Serializable & aj)(rule) -> {
               return scala.g.h.a(RuleCompiler.isApplicable(nullables, (Rule)rule));
            }));
         } else {
            throw new scala.p(x);
         }
      }, O.a.a());
      // Parsing starts with only the start nonterminal on the stack, the full input and no
      // subtrees.
      scala.i.f initial = aw.a.f().a(this.grammar.getNonterminal());
      return this.step(aa.a.d(initial), input, aa.a, firstTable, followTable);
   }

   @Override
   public Feedback compileRule(C rule, ParseOptions config) throws scala.g.l {
      return this.compile(rule, config);
   }

   /**
    * Picks the rule for a nonterminal: by lookahead key while input remains, and from the follow
    * table once input is exhausted. With no entry there is no choice, and step reports an
    * NtFeedback.
    */
   private static final scala.s resolve(Nonterminal nonTerminal, scala.s symbol, N exprQueues, N followSet) {
      scala.s result;
      if(symbol instanceof ak) {
         SymbolKey symbol1 = (SymbolKey)((ak)symbol).b();
         result = exprQueues.e(new aq(nonTerminal, symbol1));
      } else {
         if(scala.q.a.equals(symbol)) {
            result = (scala.s)followSet.apply(nonTerminal);
         } else {
            throw new scala.p(symbol);
         }
      }

      return result;
   }

   // Table-driven LL(1) loop over the expectation stack, the remaining input and the built subtrees
   private final Feedback step(C stack0, C input0, C tree0, N exprQueues, N followSet) throws scala.g.l {
      // Each pass checks the stack top in a fixed order: accept, input left over, rule end,
      // nonterminal, terminal.
      // Every finished body symbol leaves exactly one subtree, so a rule of n symbols has n
      // subtrees on top when its end marker surfaces.
      while(true) {
         aq state = new aq(stack0, input0);
         if(state != null) {
            C stack = (C)state.a();
            C input = (C)state.b();
            // Both being empty means every expansion has been folded back, leaving one subtree for
            // the start rule.
            if(aa.a.equals(stack) && aa.a.equals(input)) {
               return new Complete(aw.a.b().c(scala.A.a.a((Object[])(new Item[]{(Item)tree0.j()}))));
            }

            // The start rule is folded but input is left: the parse fails with those leftovers.
            if(aa.a.equals(stack)) {
               return new Incomplete(input);
            }
         }

         // end of a rule: fold its children into one node
         if(state != null) {
            C stack = (C)state.a();
            C input = (C)state.b();
            if(stack instanceof scala.a.d.a_2) {
               scala.a.d.a_2 cons = (scala.a.d.a_2)stack;
               c_2 top = (c_2)cons.j();
               C stackT = cons.N();
               if(top instanceof scala.i.h) {
                  RuleEnd rel = (RuleEnd)((scala.i.h)top).a();
                  if(rel != null) {
                     Rule rule = rel.getRule();
                     int length = rule.getBody().length();
                     // The rule's length subtrees are replaced by one RuleNode, which keeps the
                     // one-subtree-per-symbol count for the enclosing rule. An empty body yields a
                     // node with no children.
                     RuleNode node = new RuleNode(rule, tree0.j(length).S());
                     tree0 = tree0.k(length).d(node);
                     stack0 = stackT;
                     input0 = input;
                     continue;
                  }
               }
            }
         }

         // nonterminal on top: expand it with the rule chosen by the lookahead
         if(state != null) {
            C stack = (C)state.a();
            C input = (C)state.b();
            if(stack instanceof scala.a.d.a_2) {
               scala.a.d.a_2 cons = (scala.a.d.a_2)stack;
               c_2 top = (c_2)cons.j();
               C stackT = cons.N();
               if(top instanceof scala.i.f) {
                  Expression expr = (Expression)((scala.i.f)top).a();
                  if(expr instanceof Nonterminal) {
                     Nonterminal nonTerminal = (Nonterminal)expr;
                     scala.s choice = resolve(nonTerminal, input.H().a((scala.j & Serializable & aj)(token) -> {
                        return new SymbolKey((Symbol2)token);
                     }), exprQueues, followSet);
                     if(choice instanceof ak) {
                        Rule r = (Rule)((ak)choice).b();
                        // The body is pushed above the rest of the stack, with a RuleEnd marker
                        // after it, so the body's subtrees are folded once the last symbol is
                        // done.
                        C expanded = (C)((C)r.getBody().b((scala.j & Serializable & aj)(part) -> {
                           return aw.a.f().a((Expression)part);
                        }, D.a.d())).a((scala.a.A)D.a.c(scala.A.a.a((Object[])(new scala.i.h[]{aw.a.g().a(new RuleEnd(this, r))}))), D.a.d());
                        stack0 = (C)expanded.a((scala.a.A)stackT, D.a.d());
                        continue;
                     }

                     // No rule fits, so the nonterminal is reported together with the upcoming
                     // input as step saw it.
                     return new NtFeedback(nonTerminal, input.H());
                  }
               }
            }
         }

         // terminal on top: it must match the next input symbol
         if(state != null) {
            C stack = (C)state.a();
            C input = (C)state.b();
            if(stack instanceof scala.a.d.a_2) {
               scala.a.d.a_2 cons = (scala.a.d.a_2)stack;
               c_2 top = (c_2)cons.j();
               C stackT = cons.N();
               if(top instanceof scala.i.f) {
                  Expression expr = (Expression)((scala.i.f)top).a();
                  if(expr instanceof Symbol2) {
                     Symbol2 expected = (Symbol2)expr;
                     if(input instanceof scala.a.d.a_2) {
                        scala.a.d.a_2 inputCons = (scala.a.d.a_2)input;
                        Symbol2 symbol = (Symbol2)inputCons.j();
                        C inputT = inputCons.N();
                        // Terminals are compared through their SymbolKey, not directly.
                        SymbolKey expectedKey = new SymbolKey(expected);
                        SymbolKey actualKey = new SymbolKey(symbol);
                        if(expectedKey == null ? actualKey == null : expectedKey.equals(actualKey)) {
                           tree0 = tree0.d(new TerminalLeaf(symbol));
                           input0 = inputT;
                           stack0 = stackT;
                           continue;
                        }

                        // A mismatch stops the parse, reporting the expected terminal and then the
                        // one read.
                        return new TerminalFeedback(expected, symbol);
                     }

                     // The input ended while this terminal was expected, so no symbol was read.
                     return new TerminalFeedback(expected, null);
                  }
               }
            }
         }

         throw new scala.p(state);
      }
   }

   public RuleCompiler(Grammar grammar) {
      this.grammar = grammar;
   }

   /**
    * True when the whole body can derive empty under the given nullable set. Only such rules go
    * into the follow table.
    */
   public static final boolean isApplicable(as nullables, Rule rule) {
      return rule.getBody().d(nullables);
   }
}
