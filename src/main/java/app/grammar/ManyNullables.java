/*
 * Reports a nonterminal that has two nullable productions by keeping both rules. toString takes
 * the head from the first rule only and lists both rules after it. The two rules, in the order
 * first then second, form its Product view, hash and equality, so the order in which they are
 * passed matters.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;
import scala.StringContext;

public class ManyNullables extends Conflict implements scala.Product, Serializable {
   private final Rule first;
   private final Rule second;

   public Rule getFirst() {
      return this.first;
   }

   public Rule getSecond() {
      return this.second;
   }

   @Override
   public String toString() {
      // Only the first rule's head is printed, and a null first rule throws NullPointerException
      // here.
      Nonterminal head = this.getFirst().getHead();
      // Example: rules r1 and r2 with head A print as A has more than one nullable productions: r1
      // , r2.
      return new StringContext(scala.Predef$.MODULE$.wrapRefArray((new String[]{"", " has more than one nullable productions: ", " , ", ""})))
         .s(scala.Predef$.MODULE$.genericWrapArray((Object)(new Object[]{head, this.getFirst(), this.getSecond()})));
   }

   @Override
   public String productPrefix() {
      return "ManyNullables";
   }

   @Override
   public int productArity() {
      return 2;
   }

   /**
    * Positions 0 and 1 give first and second, matching the 2 from productArity().
    */
   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getFirst();
         case 1:
            return this.getSecond();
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
      return other instanceof ManyNullables;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   /**
    * first is compared before second, null-safely, so ManyNullables(r1, r2) differs from
    * ManyNullables(r2, r1) unless r1 equals r2.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ManyNullables) {
            ManyNullables that = (ManyNullables)other;
            Rule thisFirst = this.getFirst();
            Rule thatFirst = that.getFirst();
            if (thisFirst == null) {
               if (thatFirst != null) {
                  return false;
               }
            } else if (!thisFirst.equals(thatFirst)) {
               return false;
            }

            Rule thisSecond = this.getSecond();
            Rule thatSecond = that.getSecond();
            if (thisSecond == null) {
               if (thatSecond != null) {
                  return false;
               }
            } else if (!thisSecond.equals(thatSecond)) {
               return false;
            }

            if (that.canEqual(this)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public ManyNullables(Rule first, Rule second) {
      this.first = first;
      this.second = second;
      scala.Product.$init$(this);
   }
}
