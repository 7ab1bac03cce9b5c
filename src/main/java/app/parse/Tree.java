/*
 * Base for printable parse trees, where toString renders the tree as indented text with one line
 * per node. Every call appends through one shared mutable string reference: a newline, then depth
 * times indent spaces, then a Node's head symbol or a Leaf's value. Children are appended one
 * depth deeper, with 4 spaces per level starting from depth 0, so output begins with a newline.
 */
package app.parse;

import java.io.Serializable;

import scala.collection.immutable.List;
import scala.collection.immutable.StringOps;

public abstract class Tree {
   @Override
   public String toString() {
      scala.runtime.ObjectRef builder = scala.runtime.ObjectRef.create("");
      appendNode(this, 0, 4, builder);
      return (String)builder.elem;
   }

   public static final void appendChild(int indent, scala.runtime.ObjectRef builder, int depth, Tree child) {
      appendNode(child, depth + 1, indent, builder);
   }

   private static final void appendNode(Tree node, int depth, int indent, scala.runtime.ObjectRef builder) {
      String pad = (new StringOps(scala.Predef$.MODULE$.augmentString(" "))).$times(depth * indent);
      builder.elem = (String)builder.elem + ("\n" + pad);
      if(node instanceof Node) {
         Node branch = (Node)node;
         Head head = branch.getHead();
         List children = branch.getChildren();
         builder.elem = (String)builder.elem + head.getSymbol();
         children.foreach((scala.Function1 & Serializable & scala.Serializable)(child) -> {
            appendChild(indent, builder, depth, (Tree)child);
            return scala.runtime.BoxedUnit.UNIT;
         });
      } else {
         if(!(node instanceof Leaf)) {
            // Any Tree subclass other than Node or Leaf raises a MatchError.
            throw new scala.MatchError(node);
         }

         Object value = ((Leaf)node).getValue();
         builder.elem = (String)builder.elem + value;
      }

   }
}
