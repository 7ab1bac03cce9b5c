package app.parse;

import scala.collection.immutable.List;

/**
 * A failed chart parse: one (start, end, nonterminals) entry per span, or from the LL(1)
 * parser the input left over after a whole sentence.
 */
public class Incomplete implements Feedback {
   private final List spans;

   public List spans() {
      return this.spans;
   }

   public Incomplete(List spans) {
      this.spans = spans;
   }
}
