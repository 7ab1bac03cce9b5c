package app.parse;

import scala.a.d.aI;

/**
 * A successful parse: the forest of Items that span the whole input.
 */
public class Complete implements Feedback {
   private final aI forest;

   public aI a() {
      return this.forest;
   }

   public Complete(aI forest) {
      this.forest = forest;
   }
}
