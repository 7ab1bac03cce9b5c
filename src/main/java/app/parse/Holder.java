package app.parse;

import app.grammar.Symbol2;

/**
 * Builds the MergedLeafs of one ChartParser.simplify call.
 */
public class Holder {
   public MergedLeaf combine(Symbol2 leafTerminal, Symbol2 ruleTerminal) {
      return new MergedLeaf(leafTerminal, ruleTerminal);
   }

   public Holder(ChartParser outer) {
   }
}
