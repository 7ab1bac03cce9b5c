package app.grammar;

import java.io.Serializable;

import scala.Symbol;
import scala.a.d.aa;
import scala.a.e.bb;
import scala.a.e.bc;
import scala.aj;
import scala.ak;
import scala.i_2;

/**
 * Interns nonterminals by Symbol, so equal symbols give one shared object.
 */
public class NonterminalFactory {
   public static NonterminalFactory INSTANCE;
   private final bb cache;

   public bb getCache() {
      return this.cache;
   }

   public Nonterminal internNonterminal(Symbol symbol) {
      // The create step writes into the cache through INSTANCE, not this. The two differ only if a
      // later constructor call has replaced INSTANCE.
      i_2 create = (i_2 & Serializable & aj)() -> {
         Nonterminal nonterminal = new Nonterminal(symbol);
         NonterminalFactory.INSTANCE.getCache().e(scala.G.a.a(scala.A.a.b(symbol), nonterminal));
         return nonterminal;
      };
      return (Nonterminal)this.getCache().a(symbol, create);
   }

   public scala.s symbolOf(Nonterminal nt) {
      return new ak(nt.getSymbol());
   }

   public NonterminalFactory() {
      INSTANCE = this;
      this.cache = (bb)bc.a.a(aa.a);
   }

   static {
      new NonterminalFactory();
   }
}
