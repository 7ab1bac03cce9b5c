package app.grammar;

import app.grammar.util.Formatter;
import scala.a.ak;
import scala.aj;
import scala.am;

/**
 * Records one nullable nonterminal whose First set overlaps its Follow set. Only the nonterminal
 * and the overlap are stored.
 */
public class IntersectingFirstFollow extends Conflict implements scala.I, aj {
   private final Nonterminal nonterminal;
   private final scala.a.d.C follow;

   public Nonterminal getNonterminal() {
      return this.nonterminal;
   }

   public scala.a.d.C getFollow() {
      return this.follow;
   }

   /**
    * Four literal pieces take the nonterminal three times, and the formatted follow set is
    * appended last. Adding or removing a piece means changing the value count with it.
    */
   @Override
   public String toString() {
      return new am(scala.A.a.a((Object[]) (new String[]{"", " is nullable and First(", ") \u2229 Follow(", ") = "})))
         .b(scala.A.a.a((Object)(new Object[]{this.getNonterminal(), this.getNonterminal(), this.getNonterminal()})))
         + Formatter.INSTANCE.format(getFollow());
   }

   @Override
   public String e() {
      return "IntersectingFirstFollow";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Positions 0 and 1 give the nonterminal and the set, matching the 2 from r_().
    */
   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getNonterminal();
         case 1:
            return this.getFollow();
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
      return other instanceof IntersectingFirstFollow;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   /**
    * Equal only when both fields match null-safely and the other object's a(Object) accepts this
    * one.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof IntersectingFirstFollow) {
            IntersectingFirstFollow that = (IntersectingFirstFollow)other;
            Nonterminal thisNonterminal = this.getNonterminal();
            Nonterminal thatNonterminal = that.getNonterminal();
            if (thisNonterminal == null) {
               if (thatNonterminal != null) {
                  return false;
               }
            } else if (!thisNonterminal.equals(thatNonterminal)) {
               return false;
            }

            scala.a.d.C thisFollow = this.getFollow();
            scala.a.d.C thatFollow = that.getFollow();
            if (thisFollow == null) {
               if (thatFollow != null) {
                  return false;
               }
            } else if (!thisFollow.equals(thatFollow)) {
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

   public IntersectingFirstFollow(Nonterminal nonterminal, scala.a.d.C follow) {
      this.nonterminal = nonterminal;
      this.follow = follow;
      scala.I.c(this);
   }
}
