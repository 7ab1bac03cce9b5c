package app.parse;

import app.grammar.Expression;

/**
 * A failed LL(1) parse: the nonterminal or terminal expected, and the input symbol found, if any.
 */
public class FeedbackResult implements Result {
   private final Expression expected;
   private final scala.s found;

   public Expression getExpected() {
      return this.expected;
   }

   public scala.s getFound() {
      return this.found;
   }

   public FeedbackResult(Expression expected, scala.s found) {
      this.expected = expected;
      this.found = found;
   }
}
