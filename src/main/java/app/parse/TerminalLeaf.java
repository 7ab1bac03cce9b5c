/*
 * Parse item for one matched input terminal. RuleCompiler.step pushes one for each successful
 * terminal match, keeping the symbol read from input, and TreeConverter maps it to a Leaf holding
 * that symbol's key. Equality, hashing and toString come from Scala runtime helpers over the
 * single symbol.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import app.grammar.Symbol2;

public class TerminalLeaf implements Item, Product, Serializable {
   /**
    * Holds the input Symbol2 that matched the expected terminal, as produced by RuleCompiler.step.
    */
   private final Symbol2 rule;

   public Symbol2 getRule() {
      return this.rule;
   }

   @Override
   public String productPrefix() {
      return "PLeaf";
   }

   @Override
   public int productArity() {
      return 1;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
      case 0:
         return this.getRule();
      default:
         throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof TerminalLeaf;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof TerminalLeaf) {
            TerminalLeaf that = (TerminalLeaf)other;
            Symbol2 mine = this.getRule();
            Symbol2 theirs = that.getRule();
            // Null-safe comparison: two leaves with null symbols are equal.
            if((mine == null ? theirs == null : mine.equals(theirs)) && that.canEqual(this)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public TerminalLeaf(Symbol2 rule) {
      this.rule = rule;
      Product.$init$(this);
   }
}
