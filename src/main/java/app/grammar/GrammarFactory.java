/*
 * Builds a Grammar by joining the bodies of several Rules values, in list order, under one start
 * nonterminal. Class loading creates one instance and stores it in INSTANCE.
 */
package app.grammar;

import java.io.Serializable;


public class GrammarFactory implements scala.Serializable {
   public static GrammarFactory INSTANCE;

   public Grammar createGrammar(Nonterminal nonterminal, scala.collection.immutable.List productions) {
      // Example: Rules [r1, r2] and Rules [r3] merge into Rules [r1, r2, r3], keeping duplicates.
      Rules rules = new Rules((scala.collection.immutable.List)((scala.collection.TraversableLike) productions).flatMap((scala.Function1 & Serializable & scala.Serializable)(item) -> ((Rules)item).getBody(), scala.collection.immutable.List$.MODULE$.canBuildFrom()));
      return new Grammar(nonterminal, rules);
   }

   public GrammarFactory() {
      INSTANCE = this;
   }

   static {
      new GrammarFactory();
   }
}
