package app.parse;

import scala.collection.Seq;

/**
 * The printable trees of a successful parse.
 */
public class CompleteResult implements Result {
   private final Seq trees;

   public Seq getTrees() {
      return this.trees;
   }

   public CompleteResult(Seq trees) {
      this.trees = trees;
   }
}
