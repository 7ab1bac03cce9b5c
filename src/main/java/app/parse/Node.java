package app.parse;

import scala.I;
import scala.a.ak;
import scala.a.d.C;
import scala.aj;

/**
 * Printable inner node. head records the rule's head symbol and body keys. children are the
 * converted subtrees, in the same order as the RuleNode's. Tree.toString prints the head and then
 * each child one level deeper.
 */
public class Node extends Tree implements I, aj {
   private final Head head;
   private final C children;

   public Head getHead() {
      return this.head;
   }

   public C getChildren() {
      return this.children;
   }

   @Override
   public String e() {
      return "Node";
   }

   @Override
   public int r_() {
      return 2;
   }

   /**
    * Index 0 is the head and 1 the children. Other indices throw.
    */
   @Override
   public Object a(int index) {
      Object element;
      switch(index) {
      case 0:
         element = this.getHead();
         break;
      case 1:
         element = this.getChildren();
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
      return other instanceof Node;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Node) {
            Node that = (Node)other;
            Head myHead = this.getHead();
            Head theirHead = that.getHead();
            // Heads and children must both be equal. A null matches only a null.
            if(myHead == null ? theirHead == null : myHead.equals(theirHead)) {
               C myChildren = this.getChildren();
               C theirChildren = that.getChildren();
               if((myChildren == null ? theirChildren == null : myChildren.equals(theirChildren)) && that.a(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public Node(Head head, C children) {
      this.head = head;
      this.children = children;
      I.c(this);
   }
}
