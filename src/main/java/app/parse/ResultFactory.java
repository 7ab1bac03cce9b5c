/*
 * Runs a parse from start to finish. Input tokens are interned into grammar symbols, and a parser
 * is chosen by whether the grammar is LL(1). Its Feedback is then mapped onto a Result: a complete
 * parse converts each forest item into a Tree through TreeConverter, an incomplete one keeps the
 * leftover spans, and both feedback kinds become a FeedbackResult. The single instance is set by
 * the static initialiser through the private constructor.
 */
package app.parse;

import java.io.Serializable;

import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.ParseOptions;
import app.grammar.Symbol2;
import app.grammar.SymbolFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.Some;

public final class ResultFactory {
   /**
    * Set by the private constructor while the class initialises, so it is non-null once
    * ResultFactory is loaded.
    */
   public static ResultFactory INSTANCE;

   static {
      new ResultFactory();
   }

   public Result build(Grammar grammar, List input, ParseOptions config) throws scala.runtime.NonLocalReturnControl {
      List symbols = (List)((scala.collection.TraversableLike) input).map((scala.Function1 & Serializable & scala.Serializable)(token) -> {
         return SymbolFactory.instance.intern(token);
      }, List$.MODULE$.canBuildFrom());
      // LL(1) grammars use the table-driven RuleCompiler. Other grammars fall back to a
      // ChartParser built from the grammar's parent grammar rather than from the grammar itself.
      ParseSource parser = (Ll1Analyzer.instance.isLl1(grammar)?new RuleCompiler(grammar):new ChartParser(grammar.parentGrammar()));
      Feedback result = parser.compileRule(symbols, config);
      Object converted;
      if(result instanceof Complete) {
         Complete complete = (Complete)result;
         converted = new CompleteResult((Seq)complete.forest().map((scala.Function1 & Serializable & scala.Serializable)(node) -> {
            return TreeConverter.INSTANCE.convert((Item)node);
         }, Seq$.MODULE$.canBuildFrom()));
      } else if(result instanceof Incomplete) {
         Incomplete incomplete = (Incomplete)result;
         List leftovers = incomplete.spans();
         converted = new IncompleteResult(leftovers);
      } else if(result instanceof NtFeedback) {
         NtFeedback ntFeedback = (NtFeedback)result;
         Nonterminal nt = ntFeedback.getSymbol();
         scala.Option feedback = ntFeedback.getFeedback();
         converted = new FeedbackResult(nt, feedback);
      } else {
         if(!(result instanceof TerminalFeedback)) {
            // Any other Feedback subtype is not handled and raises a MatchError that carries it.
            throw new scala.MatchError(result);
         }

         TerminalFeedback terminalFeedback = (TerminalFeedback)result;
         Symbol2 first = terminalFeedback.getFirst();
         Symbol2 second = terminalFeedback.getSecond();
         // The symbol actually read is wrapped, so this result has the same shape as in the
         // nonterminal case; none was read when the input ended.
         converted = new FeedbackResult(first, second == null ? scala.None$.MODULE$ : new Some(second));
      }

      return (Result)converted;
   }

   private ResultFactory() {
      INSTANCE = this;
   }
}
