/*
 * Records a failed check as the rule that failed plus a message string. Both are fixed at
 * construction and appear in the Product view in the order production, then message. Equality
 * compares them in that order, null-safely, and hashing is built by the Scala runtime over the
 * same two values. As a result, two Errors for equal rules with equal text are interchangeable.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

public class Error extends CheckResult implements scala.Product, Serializable {
   private final Rule production;
   private final String message;

   public Rule getProduction() {
      return this.production;
   }

   public String getMessage() {
      return this.message;
   }

   @Override
   public String productPrefix() {
      return "Error";
   }

   @Override
   public int productArity() {
      return 2;
   }

   /**
    * Positions 0 and 1 give production and message, matching the 2 from productArity().
    */
   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getProduction();
         case 1:
            return this.getMessage();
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
      return other instanceof Error;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      // Prints as Error(rule,message), using each field's own toString.
      return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
   }

   @Override
   public boolean equals(Object other) {
      // The same object returns true at once; otherwise production is compared before message, and
      // the first mismatch returns false.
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

            // Tested last, so a subclass that narrows canEqual can refuse to equal a plain Error.
            if (that.canEqual(this)) {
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
      scala.Product.$init$(this);
   }
}
