package app.parse;

import scala.a.d.C;

/**
 * A failed chart parse: one (start, end, nonterminals) entry per span, or from the LL(1)
 * parser the input left over after a whole sentence.
 */
public class Incomplete implements Feedback {
   private final C spans;

   public C a() {
      return this.spans;
   }

   public Incomplete(C spans) {
      this.spans = spans;
   }
}
