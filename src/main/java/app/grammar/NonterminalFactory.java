/*
 * Interns nonterminals so that each Symbol is tied to one shared Nonterminal object, held in a
 * mutable map that starts empty. Class loading creates the instance stored in INSTANCE. The
 * creating function records new entries in INSTANCE's cache.
 */
package app.grammar;

import java.io.Serializable;

import scala.Symbol;
import scala.collection.immutable.Nil$;
import scala.collection.mutable.Map;
import scala.collection.mutable.Map$;
import scala.Some;
import scala.Function0;

public class NonterminalFactory {
   public static NonterminalFactory INSTANCE;
   private final Map cache;

   public Map getCache() {
      return this.cache;
   }

   public Nonterminal internNonterminal(Symbol symbol) {
      Function0 create = (Function0 & Serializable & scala.Serializable)() -> {
         Nonterminal nonterminal = new Nonterminal(symbol);
         // This writes into INSTANCE's cache, which is the same map as this.cache only when the
         // method is called on INSTANCE.
         NonterminalFactory.INSTANCE.getCache().$plus$eq(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(symbol), nonterminal));
         return nonterminal;
      };
      // getOrElse runs create only for a Symbol that is not yet cached, so the first request
      // builds and stores the Nonterminal and later requests return the same object.
      return (Nonterminal)this.getCache().getOrElse(symbol, create);
   }

   public scala.Option symbolOf(Nonterminal nt) {
      return new Some(nt.getSymbol());
   }

   public NonterminalFactory() {
      INSTANCE = this;
      this.cache = Map$.MODULE$.apply((scala.collection.Seq) Nil$.MODULE$);
   }

   static {
      new NonterminalFactory();
   }
}
