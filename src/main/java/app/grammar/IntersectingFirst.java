/*
 * Reports a conflict between two rules, keeping both rules and a list of shared elements. toString
 * renders it as First(left), the intersection sign, First(right), an equals sign and then the list
 * as Formatter formats it. The remaining methods give case-class behaviour over three fields in
 * the order left, right, intersection. Those fields make up the Product view, and all three take
 * part in equality and hashing.
 */
package app.grammar;

import app.grammar.util.Formatter;
import scala.collection.Iterator;
import scala.Serializable;
import scala.StringContext;

public class IntersectingFirst extends Conflict implements scala.Product, Serializable {
   private final Rule left;
   private final Rule right;
   /**
    * Printed by Formatter after the equals sign in toString; List equality depends on order, so
    * the same elements in another order give an unequal conflict.
    */
   private final scala.collection.immutable.List intersection;

   public Rule getLeft() {
      return this.left;
   }

   public Rule getRight() {
      return this.right;
   }

   public scala.collection.immutable.List getIntersection() {
      return this.intersection;
   }

   @Override
   public String toString() {
      // s interleaves the three literal parts with the two rules, so rules r1 and r2 give
      // First(r1) ∩ First(r2) = and the formatted list is then appended.
      return new StringContext(scala.Predef$.MODULE$.wrapRefArray((new String[]{"First(", ") \u2229 First(", ") = "})))
         .s(scala.Predef$.MODULE$.genericWrapArray((Object)(new Object[]{this.getLeft(), this.getRight()}))) + Formatter.INSTANCE.format(getIntersection());
   }

   @Override
   public String productPrefix() {
      return "IntersectingFirst";
   }

   @Override
   public int productArity() {
      return 3;
   }

   /**
    * Positions 0, 1 and 2 give left, right and intersection, matching the count of 3 from productArity().
    * Any other index throws.
    */
   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getLeft();
         case 1:
            return this.getRight();
         case 2:
            return this.getIntersection();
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
      return other instanceof IntersectingFirst;
   }

   @Override
   public int hashCode() {
      // The runtime hash covers all three fields, consistent with equals.
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   /**
    * Fields are compared null-safely, in order, and the first mismatch returns false. The last
    * step asks the other object's canEqual(Object), so both sides must accept each other.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof IntersectingFirst) {
            IntersectingFirst that = (IntersectingFirst)other;
            Rule thisLeft = this.getLeft();
            Rule thatLeft = that.getLeft();
            if (thisLeft == null) {
               if (thatLeft != null) {
                  return false;
               }
            } else if (!thisLeft.equals(thatLeft)) {
               return false;
            }

            Rule thisRight = this.getRight();
            Rule thatRight = that.getRight();
            if (thisRight == null) {
               if (thatRight != null) {
                  return false;
               }
            } else if (!thisRight.equals(thatRight)) {
               return false;
            }

            scala.collection.immutable.List thisIntersection = this.getIntersection();
            scala.collection.immutable.List thatIntersection = that.getIntersection();
            if (thisIntersection == null) {
               if (thatIntersection != null) {
                  return false;
               }
            } else if (!thisIntersection.equals(thatIntersection)) {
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

   public IntersectingFirst(Rule left, Rule right, scala.collection.immutable.List intersection) {
      this.left = left;
      this.right = right;
      this.intersection = intersection;
      scala.Product.$init$(this);
   }
}
