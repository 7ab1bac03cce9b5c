package app.parse;

import scala.collection.Seq;

/**
 * A successful parse: the forest of Items that span the whole input.
 */
public class Complete implements Feedback {
   private final Seq forest;

   public Seq forest() {
      return this.forest;
   }

   public Complete(Seq forest) {
      this.forest = forest;
   }
}
