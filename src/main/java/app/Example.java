/*
 * Runs a demo that prints each grammar with its LL(1) check and then parses sample inputs. Each
 * parse hands the grammar, the space-split tokens and a non-verbose ParseOptions to ResultFactory.
 * The result is printed according to its kind: a complete result as its trees, a feedback result
 * as an expected/found message, and any other as the nonterminals found per span. The first
 * grammar is also simplified with parentGrammar, and every rule of the simplified grammar is
 * checked with ConflictChecker.
 */
package app;

import java.io.Serializable;

import app.grammar.ConflictChecker;
import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Rules;
import app.grammar.SymbolFactory;
import app.parse.CompleteResult;
import app.parse.FeedbackResult;
import app.parse.IncompleteResult;
import app.parse.Result;
import app.parse.ResultFactory;
import scala.collection.immutable.List;
import scala.runtime.NonLocalReturnControl;

/**
 * Builds a grammar that is not LL(1), checks and simplifies it and parses with it (the chart
 * parser), then parses with an LL(1) grammar (the table parser) on good and on bad input.
 */
public class Example {
   /**
    * Wraps Java varargs into an immutable Scala List in the same order; rule bodies and token
    * lists are built with it.
    */
   static List list(Object... xs) {
      return scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(xs));
   }

   static Nonterminal nt(String name) {
      // Goes through the factory's internNonterminal with the name as a Scala Symbol, not through
      // a constructor.
      return NonterminalFactory.INSTANCE.internNonterminal(scala.Symbol$.MODULE$.apply(name));
   }

   static List tokens(String text) {
      // Splits on single spaces, so "x , x" gives three tokens; a double space would yield an
      // empty-string token.
      return list((Object[])text.split(" "));
   }

   static void parse(Grammar grammar, String text) throws NonLocalReturnControl {
      System.out.println("Parsing \"" + text + "\":");
      // Passing false keeps ChartParser from printing the share of empty chart cells.
      Result result = ResultFactory.INSTANCE.build(grammar, tokens(text), new ParseOptions(false));
      if (result instanceof CompleteResult) {
         ((CompleteResult)result).getTrees().toList().foreach((scala.Function1 & Serializable & scala.Serializable)(tree) -> {
            System.out.println(tree);
            return scala.runtime.BoxedUnit.UNIT;
         });
      } else if (result instanceof FeedbackResult) {
         FeedbackResult feedback = (FeedbackResult)result;
         System.out.println("expected " + feedback.getExpected() + ", found "
            + (feedback.getFound().isDefined() ? feedback.getFound().get() : "end of input"));
      } else {
         // Any other Result is cast to IncompleteResult; a different Result type would throw
         // ClassCastException here.
         System.out.println("no parse; nonterminals found per span: " + ((IncompleteResult)result).getSpans());
      }
   }

   public static void main(String[] args) throws NonLocalReturnControl {
      // S -> a S b | a b: both rules start with a, so it is not LL(1).
      Nonterminal s = nt("S");
      Object a = SymbolFactory.instance.intern("a");
      Object b = SymbolFactory.instance.intern("b");
      Grammar grammar = new Grammar(s, new Rules(list(new Rule(s, list(a, s, b)), new Rule(s, list(a, b)))));
      System.out.println("Grammar:\n" + grammar);
      System.out.println("LL(1) check: " + Ll1Analyzer.instance.checkGrammar(grammar));

      Grammar simplified = grammar.parentGrammar();
      System.out.println("\nSimplified grammar:\n" + simplified);
      // Checks the rules of the simplified grammar, not the original; the lambda returns BoxedUnit
      // because foreach takes a Scala Function1.
      simplified.getRhsSet().foreach((scala.Function1 & Serializable & scala.Serializable)(rule) -> {
         System.out.println(rule + "  :  " + ConflictChecker.INSTANCE.checkProduction(simplified, (Rule)rule, true));
         return scala.runtime.BoxedUnit.UNIT;
      });
      System.out.println();
      // Three a then three b, parsed with the original grammar that is not LL(1).
      parse(grammar, "a a a b b b");

      // L -> x R, R -> , x R | "": a list of x separated by commas, which is LL(1).
      Nonterminal l = nt("L");
      Nonterminal r = nt("R");
      Object x = SymbolFactory.instance.intern("x");
      Object comma = SymbolFactory.instance.intern(",");
      // The Nil body gives R an empty rule, so a list may end after any x.
      Grammar listGrammar = new Grammar(l, new Rules(list(new Rule(l, list(x, r)), new Rule(r, list(comma, x, r)), new Rule(r, scala.collection.immutable.Nil$.MODULE$))));
      System.out.println("\nLL(1) grammar:\n" + listGrammar);
      System.out.println("LL(1) check: " + Ll1Analyzer.instance.checkGrammar(listGrammar));
      parse(listGrammar, "x , x , x");
      // The two adjacent commas put this input outside the grammar, showing how a failed parse is
      // printed.
      parse(listGrammar, "x , , x");
   }
}
