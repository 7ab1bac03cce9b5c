/*
 * A grammar symbol identified by a Scala Symbol, with the Symbol's name cached as a string at
 * construction. equals and hashCode depend only on the Symbol, so instances built from equal
 * Symbols act as the same key in maps and sets. It also builds Rule objects with itself as the
 * head, from one Expression, from one Sequence, or from each Sequence of an Alternatives.
 */
package app.grammar;

import java.io.Serializable;

import scala.Symbol;

public class Nonterminal implements Expression {
   private final Symbol symbol;
   private final String name;

   @Override
   public Sequence sequence(Expression that) {
      return Expression.super.sequence(that);
   }

   @Override
   public Alternatives prefixWith(Sequence that) {
      return Expression.super.prefixWith(that);
   }

   @Override
   public Alternatives orWith(Expression that) {
      return Expression.super.orWith(that);
   }

   public Symbol getSymbol() {
      return this.symbol;
   }

   @Override
   public int hashCode() {
      return this.getSymbol().hashCode();
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof Nonterminal) {
         Nonterminal t = (Nonterminal)obj;
         Symbol mine = this.getSymbol();
         Symbol theirs = t.getSymbol();
         if (mine == null) {
            if (theirs == null) {
               return true;
            }
         } else if (mine.equals(theirs)) {
            return true;
         }
      }

      return false;
   }

   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      // Prints the Symbol's own toString, which may differ from getName().
      return this.getSymbol().toString();
   }

   public scala.collection.immutable.List expandAlternatives(Alternatives alts) {
      // Makes one Rule per element, in order: alternatives [(a b), (c)] on A give A -> a b and A
      // -> c. The cast fails if an element is not a Sequence.
      return (scala.collection.immutable.List)((scala.collection.TraversableLike) alts.getSet()).map((scala.Function1 & Serializable & scala.Serializable)(seq) -> new Rule(this, ((Sequence)seq).getBody()), scala.collection.immutable.List$.MODULE$.canBuildFrom());
   }

   public Rule productionFrom(Sequence alt) {
      return new Rule(this, alt.getBody());
   }

   public Rule productionWith(Expression alt) {
      // The single expression becomes a one-element body.
      scala.collection.immutable.List alts = scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])(new Expression[]{alt})));
      return new Rule(this, alts);
   }

   public Nonterminal(Symbol symbol) {
      this.symbol = symbol;
      Expression.init(this);
      // name is read after Expression.init, and a null symbol throws NullPointerException here.
      this.name = symbol.name();
   }
}
