package app.grammar;

import java.io.Serializable;

import scala.aj;

public class GrammarFactory implements aj {
   public static GrammarFactory INSTANCE;

   public Grammar createGrammar(Nonterminal nonterminal, scala.a.d.C productions) {
      // Each Rules item's body is merged into one Rules under the given start nonterminal.
      Rules rules = new Rules((scala.a.d.C)productions.c((scala.j & Serializable & aj)(item) -> ((Rules)item).getBody(), scala.a.d.D.a.d()));
      return new Grammar(nonterminal, rules);
   }

   /**
    * The constructor is public, and each call replaces INSTANCE with the new object.
    */
   public GrammarFactory() {
      INSTANCE = this;
   }

   static {
      new GrammarFactory();
   }
}
