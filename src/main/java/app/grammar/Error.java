package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * A failed check. It carries the offending production and a message such as "Right side has more
 * than two symbols".
 */
public class Error extends CheckResult implements scala.I, aj {
   private final Rule production;
   private final String message;

   public Rule getProduction() {
      return this.production;
   }

   public String getMessage() {
      return this.message;
   }

   @Override
   public String e() {
      return "Error";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Positions 0 and 1 give production and message, matching the 2 from r_().
    */
   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getProduction();
         case 1:
            return this.getMessage();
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
      return other instanceof Error;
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
    * Both production and message must match. The same rule failing two different checks gives two
    * unequal Errors.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Error) {
            Error that = (Error)other;
            Rule thisProduction = this.getProduction();
            Rule thatProduction = that.getProduction();
            if (thisProduction == null) {
               if (thatProduction != null) {
                  return false;
               }
            } else if (!thisProduction.equals(thatProduction)) {
               return false;
            }

            String thisMessage = this.getMessage();
            String thatMessage = that.getMessage();
            if (thisMessage == null) {
               if (thatMessage != null) {
                  return false;
               }
            } else if (!thisMessage.equals(thatMessage)) {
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

   public Error(Rule production, String message) {
      this.production = production;
      this.message = message;
      scala.I.c(this);
   }
}
