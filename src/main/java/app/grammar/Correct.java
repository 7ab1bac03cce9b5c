/*
 * Marks a production that passed a check and carries no data, so its Product view has zero
 * elements. Instances are interchangeable: equals accepts any other Correct whose canEqual agrees.
 * Hashing and printing come from the Scala runtime, giving every instance the same hash and the
 * text Correct().
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

public class Correct extends CheckResult implements scala.Product, Serializable {
   @Override
   public String productPrefix() {
      return "Correct";
   }

   @Override
   public int productArity() {
      return 0;
   }

   @Override
   public Object productElement(int index) {
      // No index is valid because the arity is 0; for example productElement(0) throws with the
      // message 0.
      throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof Correct;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
   }

   /**
    * Any two Correct objects are equal, provided the other's canEqual(Object) accepts this one.
    */
   @Override
   public boolean equals(Object other) {
      return other instanceof Correct && ((Correct)other).canEqual(this);
   }

   public Correct() {
      scala.Product.$init$(this);
   }
}
