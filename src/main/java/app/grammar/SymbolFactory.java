/*
 * Single shared factory, created when the class loads, that turns raw values into terminal
 * symbols, caching a UniqueSymbol per string with ids from Counter.instance.nextValue().
 */
package app.grammar;

import java.io.Serializable;

import scala.collection.immutable.Nil$;
import scala.collection.mutable.Map;
import scala.collection.mutable.Map$;
import scala.Some;
import scala.Function0;

public class SymbolFactory {

   public static SymbolFactory instance;

   private final Map cache;

   static {
      new SymbolFactory();
   }

   public Map getCache() {
      return this.cache;
   }

   // Strings map to one cached unique symbol each; other values are wrapped as they are.
   public Symbol2 intern(Object value) {
      Object candidate = value;
      Symbol2 result;
      if(candidate instanceof String) {
         final String name = (String)candidate;
         // The default runs only on a cache miss; it both builds the symbol and stores it in
         // instance's cache, so a repeat of the same string returns the identical object.
         result = (Symbol2)this.getCache().getOrElse(name, (Function0 & Serializable & scala.Serializable)() -> {
            UniqueSymbol sym = new UniqueSymbol(Counter.instance.nextValue(), name);
            instance.getCache().$plus$eq(scala.Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(name), sym));
            return sym;
         });
      } else {
         // A non-string gets a new plain Symbol2 on each call, equal to others only by value.
         result = new Symbol2(value);
      }

      return result;
   }

   public scala.Option toKey(Symbol2 symbol) {
      return new Some(symbol.getValue());
   }

   public SymbolFactory() {
      instance = this;
      this.cache = Map$.MODULE$.apply((scala.collection.Seq) Nil$.MODULE$);
   }
}
