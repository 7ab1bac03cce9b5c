package app.parse;

import java.io.Serializable;

import app.grammar.Grammar;
import app.grammar.Ll1Analyzer;
import app.grammar.Nonterminal;
import app.grammar.ParseOptions;
import app.grammar.Symbol2;
import app.grammar.SymbolFactory;
import scala.a.d.C;
import scala.a.d.D;
import scala.a.d.aI;
import scala.a.d.aJ;
import scala.aj;
import scala.ak;

/**
 * Runs a parse and maps its Feedback onto a Result. It is a singleton, set up the same way as
 * TreeConverter.
 */
public final class ResultFactory {
   public static ResultFactory INSTANCE;

   static {
      new ResultFactory();
   }

   public Result build(Grammar grammar, C input, ParseOptions config) throws scala.g.l {
      // Raw tokens are interned to grammar symbols before any parser sees them.
      C symbols = (C)input.b((scala.j & Serializable & aj)(token) -> {
         return SymbolFactory.instance.intern(token);
      }, D.a.d());
      // RuleCompiler asserts LL(1), so it receives only grammars that pass this same check. All
      // others are parsed by ChartParser over the parent grammar.
      ParseSource parser = (ParseSource)(Ll1Analyzer.instance.isLl1(grammar)?new RuleCompiler(grammar):new ChartParser(grammar.parentGrammar()));
      Feedback result = parser.compileRule(symbols, config);
      Object converted;
      if(result instanceof Complete) {
         Complete complete = (Complete)result;
         converted = new CompleteResult((aI)complete.a().b((scala.j & Serializable & aj)(node) -> {
            return TreeConverter.INSTANCE.convert((Item)node);
         }, aJ.a.d()));
      } else if(result instanceof Incomplete) {
         Incomplete incomplete = (Incomplete)result;
         C leftovers = incomplete.a();
         converted = new IncompleteResult(leftovers);
      } else if(result instanceof NtFeedback) {
         NtFeedback ntFeedback = (NtFeedback)result;
         Nonterminal nt = ntFeedback.getSymbol();
         scala.s feedback = ntFeedback.getFeedback();
         converted = new FeedbackResult(nt, feedback);
      } else {
         if(!(result instanceof TerminalFeedback)) {
            // Any other Feedback kind throws.
            throw new scala.p(result);
         }

         TerminalFeedback terminalFeedback = (TerminalFeedback)result;
         Symbol2 first = terminalFeedback.getFirst();
         Symbol2 second = terminalFeedback.getSecond();
         // The symbol actually read is wrapped, so this result has the same shape as in the
         // nonterminal case; none was read when the input ended.
         converted = new FeedbackResult(first, second == null ? scala.q.a : new ak(second));
      }

      return (Result)converted;
   }

   private ResultFactory() {
      INSTANCE = this;
   }
}
