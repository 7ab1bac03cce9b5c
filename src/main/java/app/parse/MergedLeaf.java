package app.parse;

import app.grammar.Expression;
import app.grammar.Symbol2;

/**
 * An input terminal together with the grammar terminal it matched, while ChartParser undoes the
 * terminal rules of generated nonterminals.
 */
public class MergedLeaf implements Item {
   private final Symbol2 terminal;
   private final Expression label;

   public Symbol2 getTerminal() {
      return this.terminal;
   }

   public Expression getLabel() {
      return this.label;
   }

   public MergedLeaf(Symbol2 terminal, Expression label) {
      this.terminal = terminal;
      this.label = label;
   }
}
