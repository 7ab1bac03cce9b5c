package app.grammar;

import java.io.Serializable;

import scala.a.d.aa;
import scala.a.e.bb;
import scala.a.e.bc;
import scala.aj;
import scala.ak;
import scala.i_2;

public class SymbolFactory {

   public static SymbolFactory instance;

   private final bb cache;

   static {
      new SymbolFactory();
   }

   public bb getCache() {
      return this.cache;
   }

   // Strings map to one cached unique symbol each; other values are wrapped as they are.
   public Symbol2 intern(Object value) {
      Object candidate = value;
      Symbol2 result;
      if(candidate instanceof String) {
         final String name = (String)candidate;
         // The same String always yields the symbol first created for it.
         result = (Symbol2)this.getCache().a(name, (i_2 & Serializable & aj)() -> {
            // Ids come from the shared Counter, so they follow creation order starting at 0.
            UniqueSymbol sym = new UniqueSymbol(Counter.instance.nextValue(), name);
            instance.getCache().e(scala.G.a.a(scala.A.a.b(name), sym));
            return sym;
         });
      } else {
         // Non-String values get a new Symbol2 on every call and are not cached.
         result = new Symbol2(value);
      }

      return result;
   }

   public scala.s toKey(Symbol2 symbol) {
      return new ak(symbol.getValue());
   }

   public SymbolFactory() {
      instance = this;
      this.cache = (bb)bc.a.a(aa.a);
   }
}
