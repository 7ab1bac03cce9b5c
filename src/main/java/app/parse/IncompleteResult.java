package app.parse;

import scala.collection.immutable.List;

/**
 * A failed chart parse: one (start, end, nonterminals) entry per span of the input, or from the LL(1)
 * parser the input left over after a whole sentence.
 */
public class IncompleteResult implements Result {
   private final List spans;

   public List getSpans() {
      return this.spans;
   }

   public IncompleteResult(List spans) {
      this.spans = spans;
   }
}
