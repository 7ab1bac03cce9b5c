/*
 * Represents a grammar as a start nonterminal and a Rules value, whose body list is kept in rhsSet
 * from construction on. It has five lazy views: rules grouped by head, distinct heads in
 * first-seen order, the set of Symbol2 items in rule bodies, the result of
 * Ll1Analyzer.computeFollow, and the grammar returned by Simplifier.simplify. Each view owns one
 * bit of lazyFlags, is filled once under the object's lock and is then read without locking.
 * toString prints the start nonterminal's productions first and then those of every other head,
 * one line per head.
 */
package app.grammar;

import java.io.Serializable;

import scala.collection.SeqLike;
import scala.collection.Iterator;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;

/**
 * A start nonterminal plus its rules. Derived values are computed on first use and cached, while
 * equality and productArity() cover only the nonterminal and the rules.
 */
public class Grammar implements scala.Product, scala.Serializable {
   /**
    * Rules keyed by head; valid only after bit 1 of lazyFlags is set.
    */
   private Map productionNonterminals;
   /**
    * Distinct rule heads; valid only after bit 2 is set.
    */
   private scala.collection.immutable.List nonterminalSet;
   /**
    * Symbol2 items found in rule bodies; valid only after bit 4 is set.
    */
   private Set rhsSets;
   /**
    * Result of Ll1Analyzer.computeFollow; valid only after bit 8 is set.
    */
   private scala.collection.immutable.List followSet;
   /**
    * Result of Simplifier.simplify; valid only after bit 16 is set.
    */
   private Grammar parentGrammar;
   private final Nonterminal nonterminal;
   private final Rules rhs;
   /**
    * The same list as rhs.getBody(), read once in the constructor; every lazy view reads this
    * field.
    */
   private final scala.collection.immutable.List rhsSet;
   // bit flags marking which lazy values have been computed
   private volatile byte lazyFlags;

   public Nonterminal getNonterminal() {
      return this.nonterminal;
   }

   public Rules getRhs() {
      return this.rhs;
   }

   public scala.collection.immutable.List getRhsSet() {
      return this.rhsSet;
   }

   /**
    * Bit 1 is tested again inside the lock, so two threads that both pass the unlocked test build
    * the map only once. The field is written before the flag, and the volatile flag makes that
    * write visible to readers.
    */
   private Map computeProductionNonterminals() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 1) == 0) {
            // groupBy keeps each head's rules in rhsSet order; for example A->x, B->y, A->z map A
            // to [A->x, A->z].
            this.productionNonterminals = this.getRhsSet().groupBy((scala.Function1 & Serializable & scala.Serializable)(rule) -> ((Rule)rule).getHead());
            this.lazyFlags |= 1;
         }
      }

      return this.productionNonterminals;
   }

   public Map productionNonterminals() {
      // The fast path reads the volatile flag without locking; only a zero bit leads into the
      // synchronized compute.
      return (byte)(this.lazyFlags & 1) == 0 ? this.computeProductionNonterminals() : this.productionNonterminals;
   }

   private scala.collection.immutable.List computeNonterminalSet() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 2) == 0) {
            // distinct keeps first occurrences, so heads A, B, A give [A, B].
            this.nonterminalSet = (scala.collection.immutable.List)((SeqLike)((scala.collection.TraversableLike) this.getRhsSet()).map((scala.Function1 & Serializable & scala.Serializable)(rule) -> ((Rule)rule).getHead(), scala.collection.immutable.List$.MODULE$.canBuildFrom())).distinct();
            this.lazyFlags |= 2;
         }
      }

      return this.nonterminalSet;
   }

   public scala.collection.immutable.List nonterminalSet() {
      return (byte)(this.lazyFlags & 2) == 0 ? this.computeNonterminalSet() : this.nonterminalSet;
   }

   private Set computeRhsSets() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 4) == 0) {
            // collect keeps only the body items that RecordFilter accepts, namely Symbol2
            // instances, and toSet drops duplicates across all rules.
            this.rhsSets = ((TraversableOnce)((scala.collection.TraversableLike) this.getRhsSet())
                  .flatMap((scala.Function1 & Serializable & scala.Serializable)(rule) -> (scala.collection.immutable.List)((scala.collection.TraversableLike) ((Rule)rule).getBody()).collect((new app.grammar.RecordFilter((Grammar)null)), scala.collection.immutable.List$.MODULE$.canBuildFrom()), scala.collection.immutable.List$.MODULE$.canBuildFrom()))
               .toSet();
            this.lazyFlags |= 4;
         }
      }

      return this.rhsSets;
   }

   public Set rhsSets() {
      return (byte)(this.lazyFlags & 4) == 0 ? this.computeRhsSets() : this.rhsSets;
   }

   private scala.collection.immutable.List computeFollowSet() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 8) == 0) {
            // The lock is held during this call, so another thread asking for any lazy view of
            // this object waits. A call made on this thread from inside computeFollow re-enters
            // the lock.
            this.followSet = Ll1Analyzer.instance.computeFollow(this);
            this.lazyFlags |= 8;
         }
      }

      return this.followSet;
   }

   public scala.collection.immutable.List followSet() {
      return (byte)(this.lazyFlags & 8) == 0 ? this.computeFollowSet() : this.followSet;
   }

   private Grammar computeParentGrammar() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 16) == 0) {
            // The same locking applies as for followSet: other threads wait, while calls on this
            // thread from inside simplify re-enter the lock.
            this.parentGrammar = Simplifier.instance.simplify(this);
            this.lazyFlags |= 16;
         }
      }

      return this.parentGrammar;
   }

   public Grammar parentGrammar() {
      return (byte)(this.lazyFlags & 16) == 0 ? this.computeParentGrammar() : this.parentGrammar;
   }

   public String describeNonterminal(Nonterminal nonterminal) {
      // Map.apply throws NoSuchElementException when the nonterminal heads no rule; each rule's
      // bodyText() becomes one alternative.
      scala.collection.immutable.List productions = (scala.collection.immutable.List)((scala.collection.TraversableLike) ((scala.collection.immutable.List)this.productionNonterminals().apply(nonterminal))).map((scala.Function1 & Serializable & scala.Serializable)(rule) -> ((Rule)rule).bodyText(), scala.collection.immutable.List$.MODULE$.canBuildFrom());
      // Example: if bodyText gives x and y z, the line reads A -> x | y z followed by a newline.
      return scala.Predef.any2stringadd$.MODULE$.$plus$extension(scala.Predef$.MODULE$.any2stringadd(nonterminal), " -> ") + productions.mkString("", " | ", "\n");
   }

   @Override
   public String toString() {
      String text;
      // An empty rule list prints as the empty string, which also avoids looking up a start symbol
      // that has no rules.
      if (this.getRhsSet().isEmpty()) {
         text = "";
      } else {
         // The start nonterminal's line comes first, so here it must head at least one rule.
         String s = this.describeNonterminal(this.getNonterminal());
         // The other heads follow in the key set's iteration order, which for a Map need not match
         // rule order.
         text = (String)((TraversableOnce)this.productionNonterminals()
               .keySet()
               .filterNot((scala.Function1 & Serializable & scala.Serializable)(head) -> scala.runtime.BoxesRunTime.boxToBoolean(matchesNonterminal(this, (Nonterminal)head))))
            .foldLeft(s, (scala.Function2 & Serializable & scala.Serializable)(acc, head) -> (String)acc + this.describeNonterminal((Nonterminal)head));
      }

      return text;
   }

   @Override
   public String productPrefix() {
      return "Grammar";
   }

   @Override
   public int productArity() {
      return 2;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getNonterminal();
         case 1:
            return this.getRhs();
         default:
            throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof Grammar;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Grammar) {
            Grammar that = (Grammar)other;
            Nonterminal thisNonterminal = this.getNonterminal();
            Nonterminal thatNonterminal = that.getNonterminal();
            if (thisNonterminal == null) {
               if (thatNonterminal != null) {
                  return false;
               }
            } else if (!thisNonterminal.equals(thatNonterminal)) {
               return false;
            }

            Rules thisRhs = this.getRhs();
            Rules thatRhs = that.getRhs();
            if (thisRhs == null) {
               if (thatRhs != null) {
                  return false;
               }
            } else if (!thisRhs.equals(thatRhs)) {
               return false;
            }

            if (that.canEqual(this)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * A null-safe test for whether sym is the start nonterminal; toString uses it to skip the start
    * line after printing it first.
    */
   public static final boolean matchesNonterminal(Grammar grammar, Nonterminal sym) {
      Nonterminal start = grammar.getNonterminal();
      return sym == null ? start == null : sym.equals(start);
   }

   public Grammar(Nonterminal nonterminal, Rules rhs) {
      this.nonterminal = nonterminal;
      this.rhs = rhs;
      scala.Product.$init$(this);
      // rhsSet is taken after the Product setup, and a null rhs throws NullPointerException here.
      this.rhsSet = rhs.getBody();
   }
}
