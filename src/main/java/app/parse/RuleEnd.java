/*
 * Stack marker that RuleCompiler.step pushes after a rule's body symbols. When it reaches the top,
 * step folds as many subtrees as the body has symbols into a RuleNode. Equality needs the same
 * owner instance, compared by reference, as well as an equal rule, while the hash covers only the
 * rule, the single product element.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import app.grammar.Rule;

public class RuleEnd implements Product, Serializable {
   private final Rule rule;
   /**
    * Equality compares this field by reference, and the constructor rejects null, so every marker
    * has an owner.
    */
   public final RuleCompiler owner;

   public Rule getRule() {
      return this.rule;
   }

   @Override
   public String productPrefix() {
      return "EndOfRule";
   }

   @Override
   public int productArity() {
      return 1;
   }

   @Override
   public Object productElement(int index) {
      switch(index) {
      case 0:
         return this.getRule();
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
      return other instanceof RuleEnd;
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
         if(other instanceof RuleEnd && ((RuleEnd)other).getOwner() == this.getOwner()) {
            RuleEnd that = (RuleEnd)other;
            Rule mine = this.getRule();
            Rule theirs = that.getRule();
            if((mine == null ? theirs == null : mine.equals(theirs)) && that.canEqual(this)) {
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
         // throw null raises a NullPointerException when no owning RuleCompiler is given.
         throw null;
      } else {
         this.owner = outer;
         Product.$init$(this);
      }
   }
}
