/*
 * Holds one opaque value as a leaf of the printable Tree, with product access to that value,
 * structural equality and a hash from the Scala runtime. TreeConverter creates these from terminal
 * keys, and Tree.toString prints the value by string concatenation.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;

public class Leaf extends Tree implements Product, Serializable {
   private final Object value;

   public Object getValue() {
      return this.value;
   }

   @Override
   public String productPrefix() {
      return "Leaf";
   }

   @Override
   public int productArity() {
      return 1;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
      case 0:
         return this.getValue();
      default:
         // Only index 0 exists because the arity is 1, so any other index throws with the index as
         // its message.
         throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof Leaf;
   }

   @Override
   public int hashCode() {
      // The hash is computed by the Scala runtime from the single product element, which keeps it
      // consistent with equals comparing the value.
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Leaf) {
            Leaf that = (Leaf)other;
            // Equality rests on the value alone, plus the type check in canEqual(Object).
            if(scala.runtime.BoxesRunTime.equals(this.getValue(), that.getValue()) && that.canEqual(this)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public Leaf(Object value) {
      this.value = value;
      Product.$init$(this);
   }
}
