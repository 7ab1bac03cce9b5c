package app.grammar;

import app.grammar.util.Formatter;
import scala.a.ak;
import scala.aj;
import scala.am;

/**
 * Records two rules whose First sets overlap, with the overlapping set. All three values are fixed
 * at construction.
 */
public class IntersectingFirst extends Conflict implements scala.I, aj {
   private final Rule left;
   private final Rule right;
   private final scala.a.d.C intersection;

   public Rule getLeft() {
      return this.left;
   }

   public Rule getRight() {
      return this.right;
   }

   public scala.a.d.C getIntersection() {
      return this.intersection;
   }

   /**
    * The template has three literal pieces and two values (left, right). The formatted
    * intersection is appended after the last piece.
    */
   @Override
   public String toString() {
      return new am(scala.A.a.a((Object[]) (new String[]{"First(", ") \u2229 First(", ") = "})))
         .b(scala.A.a.a((Object)(new Object[]{this.getLeft(), this.getRight()}))) + Formatter.INSTANCE.format(getIntersection());
   }

   @Override
   public String e() {
      return "IntersectingFirst";
   }

   @Override
   public int r_() {
      return 3;
   }

   /**
    * Positions 0, 1 and 2 give left, right and intersection, matching the count of 3 from r_().
    * Any other index throws.
    */
   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getLeft();
         case 1:
            return this.getRight();
         case 2:
            return this.getIntersection();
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
      return other instanceof IntersectingFirst;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   /**
    * Fields are compared null-safely, in order, and the first mismatch returns false. The last
    * step asks the other object's a(Object), so both sides must accept each other.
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

            scala.a.d.C thisIntersection = this.getIntersection();
            scala.a.d.C thatIntersection = that.getIntersection();
            if (thisIntersection == null) {
               if (thatIntersection != null) {
                  return false;
               }
            } else if (!thisIntersection.equals(thatIntersection)) {
               return false;
            }

            if (that.a(this)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public IntersectingFirst(Rule left, Rule right, scala.a.d.C intersection) {
      this.left = left;
      this.right = right;
      this.intersection = intersection;
      scala.I.c(this);
   }
}
