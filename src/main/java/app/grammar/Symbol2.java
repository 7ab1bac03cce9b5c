/*
 * Terminal expression wrapping an arbitrary value; equality, hashing and printing all go through
 * that value, so hashCode and toString throw NullPointerException when it is null.
 */
package app.grammar;

public class Symbol2 implements Expression {

   private final Object value;

   public Object getValue() {
      return this.value;
   }

   public int hashCode() {
      return this.getValue().hashCode();
   }

   public boolean equals(Object t) {
      boolean result;
      if(t instanceof Symbol2) {
         Symbol2 that = (Symbol2)t;
         // BoxesRunTime.equals is null-safe and treats numerically equal boxed numbers of
         // different types as equal.
         result = scala.runtime.BoxesRunTime.equals(this.getValue(), that.getValue());
      } else {
         result = false;
      }

      return result;
   }

   public String toString() {
      return this.getValue().toString();
   }

   public Symbol2(Object value) {
      this.value = value;
      Expression.init(this);
   }
}
