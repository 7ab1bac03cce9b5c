/*
 * Interior node of the printable Tree: a Head plus an immutable Scala List of child trees, with
 * product access, structural equality and hashing. TreeConverter builds one per rule node, and
 * Tree.toString prints the head's symbol and then recurses into each child one indentation level
 * deeper.
 */
package app.parse;

import scala.Product;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.Serializable;

public class Node extends Tree implements Product, Serializable {
   private final Head head;
   /**
    * Every element must be a Tree, because Tree.appendNode casts each child to Tree while
    * printing.
    */
   private final List children;

   public Head getHead() {
      return this.head;
   }

   public List getChildren() {
      return this.children;
   }

   @Override
   public String productPrefix() {
      return "Node";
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
         element = this.getHead();
         break;
      case 1:
         element = this.getChildren();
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
      return other instanceof Node;
   }

   @Override
   public int hashCode() {
      return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Node) {
            Node that = (Node)other;
            Head myHead = this.getHead();
            Head theirHead = that.getHead();
            // Fields are compared null-safely with the head first, so two nodes are equal only
            // when their heads match, their child lists are equal element by element, and the
            // other side accepts this type.
            if(myHead == null ? theirHead == null : myHead.equals(theirHead)) {
               List myChildren = this.getChildren();
               List theirChildren = that.getChildren();
               if((myChildren == null ? theirChildren == null : myChildren.equals(theirChildren)) && that.canEqual(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public Node(Head head, List children) {
      this.head = head;
      this.children = children;
      Product.$init$(this);
   }
}
