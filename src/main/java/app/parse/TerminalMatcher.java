package app.parse;

import app.grammar.Symbol2;

/**
 * One input symbol of ChartParser, matching a grammar terminal of the same kind (see SymbolKey).
 */
public class TerminalMatcher {
   private final SymbolKey key;

   public boolean matches(Symbol2 terminal) {
      return this.key.equals(new SymbolKey(terminal));
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof TerminalMatcher && this.key.equals(((TerminalMatcher)other).key);
   }

   public TerminalMatcher(Symbol2 inputSymbol) {
      this.key = new SymbolKey(inputSymbol);
   }
}
