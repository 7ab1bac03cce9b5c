/*
 * Reports a nonterminal together with a list of elements. toString presents it as nullable, with
 * the list shown as the result of its First set intersected with its Follow set. The nonterminal
 * and the list, in that order, form its Product view, equality and hash.
 */
package app.grammar;

import app.grammar.util.Formatter;
import scala.collection.Iterator;
import scala.Serializable;
import scala.StringContext;

public class IntersectingFirstFollow extends Conflict implements scala.Product, Serializable {
   private final Nonterminal nonterminal;
   /**
    * toString prints this list after the equals sign, and equality compares it element by element
    * in order.
    */
   private final scala.collection.immutable.List follow;

   public Nonterminal getNonterminal() {
      return this.nonterminal;
   }

   public scala.collection.immutable.List getFollow() {
      return this.follow;
   }

   @Override
   public String toString() {
      // The leading empty part puts the name first; nonterminal A gives A is nullable and First(A)
      // ∩ Follow(A) = followed by the formatted list.
      return new StringContext(scala.Predef$.MODULE$.wrapRefArray((new String[]{"", " is nullable and First(", ") \u2229 Follow(", ") = "})))
         .s(scala.Predef$.MODULE$.genericWrapArray((Object)(new Object[]{this.getNonterminal(), this.getNonterminal(), this.getNonterminal()})))
         + Formatter.INSTANCE.format(getFollow());
   }

   @Override
   public String productPrefix() {
      return "IntersectingFirstFollow";
   }

   @Override
   public int productArity() {
      return 2;
   }

   /**
    * Positions 0 and 1 give the nonterminal and the set, matching the 2 from productArity().
    */
   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getNonterminal();
         case 1:
            return this.getFollow();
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
      return other instanceof IntersectingFirstFollow;
   }

   @Override
   public int hashCode() {
      // The runtime hash covers both fields, consistent with equals.
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   /**
    * Equal only when both fields match null-safely and the other object's canEqual(Object) accepts this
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

            scala.collection.immutable.List thisFollow = this.getFollow();
            scala.collection.immutable.List thatFollow = that.getFollow();
            if (thisFollow == null) {
               if (thatFollow != null) {
                  return false;
               }
            } else if (!thisFollow.equals(thatFollow)) {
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

   public IntersectingFirstFollow(Nonterminal nonterminal, scala.collection.immutable.List follow) {
      this.nonterminal = nonterminal;
      this.follow = follow;
      scala.Product.$init$(this);
   }
}
