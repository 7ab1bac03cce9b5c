package app.parse;

import scala.I;
import scala.a.ak;
import scala.a.d.C;
import scala.aj;
import app.grammar.Rule;

/**
 * Parse-time node for a completed rule. rest holds one subtree per body symbol, collected when the
 * rule's RuleEnd reached the top of the stack. An empty body gives an empty rest. TreeConverter
 * maps it to a Node.
 */
public class RuleNode implements Item, I, aj {
   private final Rule ruleItem;
   private final C rest;

   public Rule getRuleItem() {
      return this.ruleItem;
   }

   public C getRest() {
      return this.rest;
   }

   @Override
   public String e() {
      return "PNode";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Index 0 is the rule and 1 the subtrees. Other indices throw.
    */
   @Override
   public Object a(int index) {
      Object element;
      switch(index) {
      case 0:
         element = this.getRuleItem();
         break;
      case 1:
         element = this.getRest();
         break;
      default:
         throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
      }

      return element;
   }

   @Override
   public ak s_() {
      return scala.g.y.a.c(this);
   }

   @Override
   public boolean a(Object other) {
      return other instanceof RuleNode;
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
         if(other instanceof RuleNode) {
            RuleNode that = (RuleNode)other;
            Rule myRule = this.getRuleItem();
            Rule theirRule = that.getRuleItem();
            if(myRule == null ? theirRule == null : myRule.equals(theirRule)) {
               C myRest = this.getRest();
               C theirRest = that.getRest();
               // Rule and subtrees must both be equal. A null matches only a null.
               if((myRest == null ? theirRest == null : myRest.equals(theirRest)) && that.a(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public RuleNode(Rule ruleItem, C rest) {
      this.ruleItem = ruleItem;
      this.rest = rest;
      I.c(this);
   }
}
