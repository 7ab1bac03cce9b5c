package app.parse;

import app.grammar.Symbol2;
import app.grammar.Typed;

/**
 * The kind of a terminal: the type of a Typed value, else the value itself.
 */
public class SymbolKey {
   private final Object key;

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof SymbolKey && this.key.equals(((SymbolKey)other).key);
   }

   public SymbolKey(Symbol2 symbol) {
      Object value = symbol.getValue();
      this.key = value instanceof Typed ? ((Typed)value).getType() : value;
   }
}
