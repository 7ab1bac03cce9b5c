/*
 * Parse item for one applied grammar rule: the rule plus its child items in body order. In
 * RuleCompiler.step each child is a RuleNode or a TerminalLeaf. step builds one when a rule's end
 * marker reaches the top of the stack, and TreeConverter turns it into a Node whose Head carries
 * the rule's keys and whose children are converted recursively. Equality, hashing and toString
 * come from Scala runtime helpers over both fields.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.Serializable;
import app.grammar.Rule;

public class RuleNode implements Item, Product, Serializable {
   private final Rule ruleItem;
   /**
    * When built by RuleCompiler, this holds one item per body symbol, because exactly the body's
    * length is taken off the tree stack.
    */
   private final List rest;

   public Rule getRuleItem() {
      return this.ruleItem;
   }

   public List getRest() {
      return this.rest;
   }

   @Override
   public String productPrefix() {
      // This prefix differs from the class name, and toString prints it followed by the two fields
      // in parentheses.
      return "PNode";
   }

   @Override
   public int productArity() {
      return 2;
   }

   @Override
   public Object productElement(int index) {
      Object element;
      switch(index) {
      case 0:
         element = this.getRuleItem();
         break;
      case 1:
         element = this.getRest();
         break;
      default:
         throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }

      return element;
   }

   @Override
   public Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   @Override
   public boolean canEqual(Object other) {
      return other instanceof RuleNode;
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
         if(other instanceof RuleNode) {
            RuleNode that = (RuleNode)other;
            Rule myRule = this.getRuleItem();
            Rule theirRule = that.getRuleItem();
            if(myRule == null ? theirRule == null : myRule.equals(theirRule)) {
               List myRest = this.getRest();
               List theirRest = that.getRest();
               // Child lists are compared with List equality, which recurses into each child's own
               // equals in order.
               if((myRest == null ? theirRest == null : myRest.equals(theirRest)) && that.canEqual(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public RuleNode(Rule ruleItem, List rest) {
      this.ruleItem = ruleItem;
      this.rest = rest;
      Product.$init$(this);
   }
}
