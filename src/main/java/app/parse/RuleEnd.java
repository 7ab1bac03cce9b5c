package app.parse;

import scala.I;
import scala.a.ak;
import scala.aj;
import app.grammar.Rule;

/**
 * Stack marker pushed after a rule's body. When it reaches the top, step folds the body's subtrees
 * into one RuleNode.
 */
public class RuleEnd implements I, aj {
   private final Rule rule;
   public final RuleCompiler owner;

   public Rule getRule() {
      return this.rule;
   }

   @Override
   public String e() {
      return "EndOfRule";
   }

   @Override
   public int r_() {
      return 1;
   }

   @Override
   public Object a(int index) {
      switch(index) {
      case 0:
         return this.getRule();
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
      return other instanceof RuleEnd;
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
      if(this != other) {
         // Markers are equal only when the same RuleCompiler instance created both (compared by
         // identity) and their rules are equal.
         if(other instanceof RuleEnd && ((RuleEnd)other).getOwner() == this.getOwner()) {
            RuleEnd that = (RuleEnd)other;
            Rule mine = this.getRule();
            Rule theirs = that.getRule();
            if((mine == null ? theirs == null : mine.equals(theirs)) && that.a(this)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public RuleCompiler getOwner() {
      return this.owner;
   }

   public RuleEnd(RuleCompiler outer, Rule rule) {
      this.rule = rule;
      if(outer == null) {
         // throw null raises a NullPointerException, so every marker has an owner.
         throw null;
      } else {
         this.owner = outer;
         I.c(this);
      }
   }
}
