package app.parse;

import scala.a.d.aI;

/**
 * The printable trees of a successful parse.
 */
public class CompleteResult implements Result {
   private final aI trees;

   public aI getTrees() {
      return this.trees;
   }

   public CompleteResult(aI trees) {
      this.trees = trees;
   }
}
