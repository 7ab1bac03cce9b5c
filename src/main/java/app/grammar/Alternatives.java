/*
 * Holds a list of alternatives and grows it by returning a new Alternatives, leaving the receiver
 * unchanged. Both add methods append at the end, so list order follows call order. addSymbol first
 * wraps one Expression in a one-element Sequence, while addSequence appends the given Sequence as
 * it is. The remaining methods give case-class style Product behaviour over one element, the list,
 * which alone decides equality, hashing and printing.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

public class Alternatives implements scala.Product, Serializable {
   private final scala.collection.immutable.List set;

   public scala.collection.immutable.List getSet() {
      return this.set;
   }

   public Alternatives addSymbol(Expression symbol) {
      // Example: on an Alternatives holding [Sequence(a b)], addSymbol(c) returns one holding
      // [Sequence(a b), Sequence(c)], and the receiver keeps its old list.
      Sequence sequence = new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])(new Expression[]{symbol}))));
      // Appending with :+ on an immutable List builds a new list, so each call costs time linear
      // in the current size.
      return new Alternatives((scala.collection.immutable.List)((scala.collection.SeqLike) this.getSet()).$colon$plus(sequence, scala.collection.immutable.List$.MODULE$.canBuildFrom()));
   }

   public Alternatives addSequence(Sequence seq) {
      return new Alternatives((scala.collection.immutable.List)((scala.collection.SeqLike) this.getSet()).$colon$plus(seq, scala.collection.immutable.List$.MODULE$.canBuildFrom()));
   }

   @Override
   public String productPrefix() {
      return "Alternatives";
   }

   @Override
   public int productArity() {
      return 1;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
         case 0:
            return this.getSet();
         default:
            // Any index other than 0 throws with the index as the message, matching the arity of
            // 1.
            throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof Alternatives;
   }

   @Override
   public int hashCode() {
      // The hash comes from the Scala runtime over the product elements, so objects with equal
      // lists hash alike, as equals requires.
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
   }

   /**
    * Equality rests on the set alone, compared null-safely, plus the other side's canEqual(Object).
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Alternatives) {
            Alternatives that = (Alternatives)other;
            scala.collection.immutable.List thisSet = this.getSet();
            scala.collection.immutable.List thatSet = that.getSet();
            if (thisSet == null) {
               if (thatSet != null) {
                  return false;
               }
            } else if (!thisSet.equals(thatSet)) {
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

   public Alternatives(scala.collection.immutable.List set) {
      this.set = set;
      // Product setup runs after the field is assigned, and set is stored without a null check;
      // equals handles a null list.
      scala.Product.$init$(this);
   }
}
