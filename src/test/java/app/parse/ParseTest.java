/*
 * Tests parsing through ResultFactory and ChartParser on grammars from Grammars: complete results
 * print as indented trees, and failures come back as spans or as expected-versus-found feedback,
 * for grammars that are LL(1), such as LIST, and ones that are not, such as AB.
 */
package app.parse;

import static app.Grammars.grammar;
import static app.Grammars.list;
import static app.Grammars.sym;
import static app.Grammars.tokens;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.grammar.Grammar;
import app.grammar.Nonterminal;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Rules;
import app.grammar.SymbolFactory;
import app.grammar.Typed;
import org.junit.jupiter.api.Test;
import scala.Tuple3;

class ParseTest {
   static final Grammar AB = grammar("S -> a S b | a b");
   static final Grammar LIST = grammar("L -> x R ; R -> , x R | ''");

   static Result build(Grammar g, String input) throws Throwable {
      return ResultFactory.INSTANCE.build(g, tokens(input), new ParseOptions(false));
   }

   static String trees(Result result) {
      // A failed parse throws ClassCastException here, since the result is cast to CompleteResult;
      // the trees are joined with |.
      return ((CompleteResult)result).getTrees().toList().mkString("|");
   }

   @Test
   void chartPathGivesTreesInTheOriginalShape() throws Throwable {
      Grammar g = grammar("S -> A a S b | a b ; A -> ''");
      // The tree keeps the four-symbol body of S and an empty 'A, although the simplified grammar
      // allows at most two symbols per body (see GrammarTest); each depth indents by four spaces.
      assertEquals("\n'S\n    'A\n    a\n    'S\n        a\n        b\n    b", trees(build(g, "a a b b")));
      // empty input, with a nullable start symbol that the simplified grammar aliases
      assertEquals("\n'S", trees(ResultFactory.INSTANCE.build(grammar("S -> a S b | a b | ''"), list(), new ParseOptions(false))));
   }

   @Test
   void reusedChartParserRebuildsTokensThatCachedSpansHide() throws Exception {
      // The first two parses cache "a b" and "b c", so the third never visits the span of b alone.
      ChartParser parser = new ChartParser(grammar("S -> A S | A ; A -> B ; B -> a | b | c").parentGrammar());
      parser.compileRule(list(sym("a"), sym("b")), new ParseOptions(false));
      parser.compileRule(list(sym("b"), sym("c")), new ParseOptions(false));
      Feedback result = parser.compileRule(list(sym("a"), sym("b"), sym("c")), new ParseOptions(false));
      // The forest holds one tree, nesting S -> 'A 'S to the right over a and b and ending with S
      // -> 'A over c, with each token under its B rule.
      assertEquals("PNode('S -> 'A 'S,List(PNode('A -> 'B,List(PNode('B -> a,List(PLeaf(a))))), PNode('S -> 'A 'S,"
         + "List(PNode('A -> 'B,List(PNode('B -> b,List(PLeaf(b))))), PNode('S -> 'A,List(PNode('A -> 'B,"
         + "List(PNode('B -> c,List(PLeaf(c)))))))))))", ((Complete)result).forest().toList().mkString("|"));
   }

   /**
    * Typed input value; the test shows Num(0) in the grammar matching Num(1) and Num(2) in the
    * input, since SymbolKey keys Typed values by their type.
    */
   static final class Num implements Typed {
      final int value;

      Num(int value) {
         this.value = value;
      }

      @Override
      public String toString() {
         return "#" + value;
      }
   }

   @Test
   void typedTerminalsMatchByType() throws Throwable {
      Nonterminal e = (Nonterminal)sym("E");
      // Built by hand, since Grammars only reads text: E -> E + E | #0, with the Num terminal
      // interned directly.
      Grammar g = new Grammar(e, new Rules(list(new Rule(e, list(e, sym("+"), e)), new Rule(e, list(SymbolFactory.instance.intern(new Num(0)))))));
      assertEquals("\n'E\n    'E\n        #1\n    +\n    'E\n        #2", trees(
         ResultFactory.INSTANCE.build(g, list(new Num(1), "+", new Num(2)), new ParseOptions(false))));
   }

   @Test
   void ll1PathGivesTrees() throws Throwable {
      // The last 'R takes the empty body and prints with no children.
      assertEquals("\n'L\n    x\n    'R\n        ,\n        x\n        'R", trees(build(LIST, "x , x")));
   }

   @Test
   void failedParses() throws Throwable {
      // chart path: no tree spans "a a b", but "a b" at 1..2 is an S
      IncompleteResult incomplete = (IncompleteResult)build(AB, "a a b");
      // Three tokens have six spans, (0,0) through (2,2) with inclusive ends, and each span gets
      // an entry with the nonterminals that derive it.
      assertEquals(6, incomplete.getSpans().size());
      assertTrue(incomplete.getSpans().exists((scala.Function1)span -> ((Tuple3)span)._1().equals(1) && ((Tuple3)span)._2().equals(2)
         && ((scala.collection.immutable.Set)((Tuple3)span)._3()).contains(sym("S"))));
      // LL(1) path: a terminal or a nonterminal expected, and what was found instead
      FeedbackResult terminal = (FeedbackResult)build(LIST, "x , ,");
      assertEquals(sym("x"), terminal.getExpected());
      assertEquals(sym(","), terminal.getFound().get());
      // After x, R must start, but R begins with , or is empty at the end, so the second x is
      // reported against R.
      FeedbackResult nonterminal = (FeedbackResult)build(LIST, "x x");
      assertEquals(sym("R"), nonterminal.getExpected());
      assertEquals(sym("x"), nonterminal.getFound().get());
      // LL(1) path: a terminal still expected when the input ends, and input left after a sentence
      FeedbackResult ended = (FeedbackResult)build(LIST, "x ,");
      assertEquals(sym("x"), ended.getExpected());
      assertFalse(ended.getFound().isDefined());
      // S -> a b is LL(1); the sentence ends after a b, and the leftover , comes back as the spans
      // list.
      assertEquals(list(sym(",")), ((IncompleteResult)build(grammar("S -> a b"), "a b ,")).getSpans());
   }
}
