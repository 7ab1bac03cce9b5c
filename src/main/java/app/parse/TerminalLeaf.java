package app.parse;

import scala.I;
import scala.a.ak;
import scala.aj;
import app.grammar.Symbol2;

/**
 * Parse-time leaf for one consumed input symbol. step adds exactly one for each successful
 * terminal match. TreeConverter turns it into a Leaf through the symbol's key.
 */
public class TerminalLeaf implements Item, I, aj {
   private final Symbol2 rule;

   public Symbol2 getRule() {
      return this.rule;
   }

   @Override
   public String e() {
      return "PLeaf";
   }

   @Override
   public int r_() {
      return 1;
   }

   @Override
   public Object a(int index) {
      switch(index) {
      case 0:
         return this.getRule();
      default:
         throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
      }
   }

   @Override
   public ak s_() {
      return scala.g.y.a.c(this);
   }

   @Override
   public boolean a(Object other) {
      return other instanceof TerminalLeaf;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public String toString() {
      return scala.g.y.a.a(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof TerminalLeaf) {
            TerminalLeaf that = (TerminalLeaf)other;
            Symbol2 mine = this.getRule();
            Symbol2 theirs = that.getRule();
            // Equal only when the stored symbols match and the other side accepts this type.
            if((mine == null ? theirs == null : mine.equals(theirs)) && that.a(this)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public TerminalLeaf(Symbol2 rule) {
      this.rule = rule;
      I.c(this);
   }
}
