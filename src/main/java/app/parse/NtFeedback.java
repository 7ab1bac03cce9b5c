package app.parse;

import scala.I;
import scala.a.ak;
import scala.aj;
import app.grammar.Nonterminal;

/**
 * Parse outcome when no rule exists for a nonterminal under the current lookahead. It carries that
 * nonterminal and the upcoming input as step saw it. ResultFactory turns it into a FeedbackResult.
 */
public class NtFeedback implements Feedback, I, aj {
   private final Nonterminal symbol;
   private final scala.s feedback;

   public Nonterminal getSymbol() {
      return this.symbol;
   }

   public scala.s getFeedback() {
      return this.feedback;
   }

   @Override
   public String e() {
      return "LLNtFeedback";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Index 0 is the nonterminal and 1 the feedback. Any other index throws
    * IndexOutOfBoundsException.
    */
   @Override
   public Object a(int index) {
      switch(index) {
      case 0:
         return this.getSymbol();
      case 1:
         return this.getFeedback();
      default:
         throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
      }
   }

   @Override
   public ak s_() {
      return scala.g.y.a.c(this);
   }

   @Override
   public boolean a(Object other) {
      return other instanceof NtFeedback;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public String toString() {
      return scala.g.y.a.a(this);
   }

   @Override
   public boolean equals(Object other) {
      // Equal only when both fields match and the other side accepts this type through a(Object).
      if(this != other) {
         if(other instanceof NtFeedback) {
            NtFeedback that = (NtFeedback)other;
            Nonterminal mySymbol = this.getSymbol();
            Nonterminal theirSymbol = that.getSymbol();
            if(mySymbol == null ? theirSymbol == null : mySymbol.equals(theirSymbol)) {
               scala.s myFeedback = this.getFeedback();
               scala.s theirFeedback = that.getFeedback();
               if((myFeedback == null ? theirFeedback == null : myFeedback.equals(theirFeedback)) && that.a(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public NtFeedback(Nonterminal symbol, scala.s feedback) {
      this.symbol = symbol;
      this.feedback = feedback;
      I.c(this);
   }
}
