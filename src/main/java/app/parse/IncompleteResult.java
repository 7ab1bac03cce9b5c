package app.parse;

import scala.a.d.C;

/**
 * A failed chart parse: one (start, end, nonterminals) entry per span of the input, or from the LL(1)
 * parser the input left over after a whole sentence.
 */
public class IncompleteResult implements Result {
   private final C spans;

   public C getSpans() {
      return this.spans;
   }

   public IncompleteResult(C spans) {
      this.spans = spans;
   }
}
