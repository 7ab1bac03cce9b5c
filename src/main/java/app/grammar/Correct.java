package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * The result for a production that passes every check. It has no fields.
 */
public class Correct extends CheckResult implements scala.I, aj {
   @Override
   public String e() {
      return "Correct";
   }

   @Override
   public int r_() {
      return 0;
   }

   @Override
   public Object a(int index) {
      throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
   }

   @Override
   public ak s_() {
      return scala.g.y.a.c(this);
   }

   @Override
   public boolean a(Object other) {
      return other instanceof Correct;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public String toString() {
      return scala.g.y.a.a(this);
   }

   /**
    * Any two Correct objects are equal, provided the other's a(Object) accepts this one.
    */
   @Override
   public boolean equals(Object other) {
      return other instanceof Correct && ((Correct)other).a(this);
   }

   public Correct() {
      scala.I.c(this);
   }
}
