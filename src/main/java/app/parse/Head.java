package app.parse;

import scala.Symbol;
import scala.collection.immutable.List;

/**
 * The head of a printable Node: the rule's head symbol and one key per body element.
 */
public class Head {
   private final Symbol symbol;
   private final List children;

   public Symbol getSymbol() {
      return this.symbol;
   }

   public List getChildren() {
      return this.children;
   }

   @Override
   public int hashCode() {
      return 41 * this.symbol.hashCode() + this.children.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Head && this.symbol.equals(((Head)other).symbol) && this.children.equals(((Head)other).children);
   }

   public Head(Symbol symbol, List children) {
      this.symbol = symbol;
      this.children = children;
   }
}
