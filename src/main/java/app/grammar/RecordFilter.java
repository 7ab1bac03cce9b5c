/*
 * A partial function that accepts only Symbol2 expressions and returns them unchanged; Grammar
 * uses it with collect to pick those items out of rule bodies. Values that are not Symbol2 go to
 * the fallback, and the constructor's Grammar argument is not kept.
 */
package app.grammar;

import scala.Serializable;

public final class RecordFilter extends scala.runtime.AbstractPartialFunction implements Serializable {
   public final Object recordOrElse(Expression expression, scala.Function1 fallback) {
      Object result;
      if (expression instanceof Symbol2) {
         Symbol2 record = (Symbol2)expression;
         result = record;
      } else {
         result = fallback.apply(expression);
      }

      return result;
   }

   public final boolean isRecord(Expression expression) {
      boolean matches;
      if (expression instanceof Symbol2) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public final boolean isDefinedAt(Object value) {
      // The value is cast first, so a value that is not an Expression throws ClassCastException
      // instead of returning false.
      return isRecord((Expression)value);
   }

   @Override
   public final Object applyOrElse(Object value, scala.Function1 fallback) {
      return recordOrElse((Expression)value, fallback);
   }

   public RecordFilter(Grammar grammar) {
   }
}
