package app.grammar;

import scala.a.ak;
import scala.aj;
import scala.am;

/**
 * Records two rules that are both nullable. Order counts: swapping first and second gives an
 * unequal object.
 */
public class ManyNullables extends Conflict implements scala.I, aj {
   private final Rule first;
   private final Rule second;

   public Rule getFirst() {
      return this.first;
   }

   public Rule getSecond() {
      return this.second;
   }

   /**
    * The head comes from the first rule only, and the second rule's head is never checked. A null
    * first rule throws NullPointerException here.
    */
   @Override
   public String toString() {
      Nonterminal head = this.getFirst().getHead();
      return new am(scala.A.a.a((Object[]) (new String[]{"", " has more than one nullable productions: ", " , ", ""})))
         .b(scala.A.a.a((Object)(new Object[]{head, this.getFirst(), this.getSecond()})));
   }

   @Override
   public String e() {
      return "ManyNullables";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Positions 0 and 1 give first and second, matching the 2 from r_().
    */
   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getFirst();
         case 1:
            return this.getSecond();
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
      return other instanceof ManyNullables;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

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

            if (that.a(this)) {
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
      scala.I.c(this);
   }
}
