/*
 * Parse outcome for when the LL(1) loop in RuleCompiler.step finds no rule for the nonterminal on
 * top of the stack. It keeps that nonterminal and the lookahead that failed. ResultFactory unpacks
 * both fields into a FeedbackResult. Equality, hashing and toString come from Scala runtime
 * helpers over the two fields.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import app.grammar.Nonterminal;

public class NtFeedback implements Feedback, Product, Serializable {
   private final Nonterminal symbol;
   /**
    * Some(symbol) holds the next input symbol that had no table entry; None means no input was
    * left.
    */
   private final scala.Option feedback;

   public Nonterminal getSymbol() {
      return this.symbol;
   }

   public scala.Option getFeedback() {
      return this.feedback;
   }

   @Override
   public String productPrefix() {
      // This prefix differs from the class name, and toString prints it followed by the two fields
      // in parentheses.
      return "LLNtFeedback";
   }

   @Override
   public int productArity() {
      return 2;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
      case 0:
         return this.getSymbol();
      case 1:
         return this.getFeedback();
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
      return other instanceof NtFeedback;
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
      // Equal only when both fields match and the other side accepts this type through canEqual(Object).
      if(this != other) {
         if(other instanceof NtFeedback) {
            NtFeedback that = (NtFeedback)other;
            Nonterminal mySymbol = this.getSymbol();
            Nonterminal theirSymbol = that.getSymbol();
            if(mySymbol == null ? theirSymbol == null : mySymbol.equals(theirSymbol)) {
               scala.Option myFeedback = this.getFeedback();
               scala.Option theirFeedback = that.getFeedback();
               if((myFeedback == null ? theirFeedback == null : myFeedback.equals(theirFeedback)) && that.canEqual(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public NtFeedback(Nonterminal symbol, scala.Option feedback) {
      this.symbol = symbol;
      this.feedback = feedback;
      Product.$init$(this);
   }
}
