/*
 * Immutable pair of grammar symbols with product access, structural equality, hashing and toString
 * from Scala runtime helpers. RuleCompiler.step creates one on a terminal mismatch and returns it
 * unchanged, and ResultFactory then reads both symbols. Both fields are compared null-safely, so
 * two end-of-input failures on the same expected terminal are equal.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import app.grammar.Symbol2;

/**
 * Parse outcome when the terminal on the stack does not match the next input symbol. first is the
 * expected terminal, second the one actually read, or null when the input has ended. ResultFactory
 * wraps second, so both feedback kinds end up in one FeedbackResult shape.
 */
public class TerminalFeedback implements Feedback, Product, Serializable {
   private final Symbol2 first;
   private final Symbol2 second;

   public Symbol2 getFirst() {
      return this.first;
   }

   public Symbol2 getSecond() {
      return this.second;
   }

   @Override
   public String productPrefix() {
      // toString prints this prefix and then the fields in parentheses, for example
      // LLTTFeedback(expected,actual), with null in the second slot at end of input.
      return "LLTTFeedback";
   }

   @Override
   public int productArity() {
      return 2;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
      case 0:
         return this.getFirst();
      case 1:
         return this.getSecond();
      default:
         // Only indices 0 and 1 exist; any other index throws with the index as its message.
         throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof TerminalFeedback;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof TerminalFeedback) {
            TerminalFeedback that = (TerminalFeedback)other;
            Symbol2 myFirst = this.getFirst();
            Symbol2 theirFirst = that.getFirst();
            if(myFirst == null ? theirFirst == null : myFirst.equals(theirFirst)) {
               Symbol2 mySecond = this.getSecond();
               Symbol2 theirSecond = that.getSecond();
               // A null second field on both sides counts as equal through the null branch,
               // without calling equals.
               if((mySecond == null ? theirSecond == null : mySecond.equals(theirSecond)) && that.canEqual(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public TerminalFeedback(Symbol2 first, Symbol2 second) {
      this.first = first;
      this.second = second;
      Product.$init$(this);
   }
}
