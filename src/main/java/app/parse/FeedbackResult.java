package app.parse;

import app.grammar.Expression;

/**
 * A failed LL(1) parse: the nonterminal or terminal expected, and the input symbol found, if any.
 */
public class FeedbackResult implements Result {
   private final Expression expected;
   private final scala.Option found;

   public Expression getExpected() {
      return this.expected;
   }

   public scala.Option getFound() {
      return this.found;
   }

   public FeedbackResult(Expression expected, scala.Option found) {
      this.expected = expected;
      this.found = found;
   }
}
