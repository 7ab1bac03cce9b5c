package app.parse;

import scala.I;
import scala.a.ak;
import scala.aj;

/**
 * Printable leaf holding the key TreeConverter derived from a matched terminal. Tree.toString
 * prints the value as it is.
 */
public class Leaf extends Tree implements I, aj {
   private final Object value;

   public Object getValue() {
      return this.value;
   }

   @Override
   public String e() {
      return "Leaf";
   }

   @Override
   public int r_() {
      return 1;
   }

   @Override
   public Object a(int index) {
      switch(index) {
      case 0:
         return this.getValue();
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
      return other instanceof Leaf;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Leaf) {
            Leaf that = (Leaf)other;
            // Equality rests on the value alone, plus the type check in a(Object).
            if(scala.g.h.a(this.getValue(), that.getValue()) && that.a(this)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public Leaf(Object value) {
      this.value = value;
      I.c(this);
   }
}
