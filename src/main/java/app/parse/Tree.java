package app.parse;

import java.io.Serializable;

import scala.a.d.C;
import scala.a.d.aZ;
import scala.aj;

/**
 * Base of the printable tree that TreeConverter produces. Printing handles only Node and Leaf.
 */
public abstract class Tree {
   @Override
   public String toString() {
      // Each node goes on its own line, indented 4 spaces per depth, so the output starts with a
      // newline. Example: a head with two leaves prints "\nhead\n    x\n    y".
      scala.g.p builder = scala.g.p.a("");
      appendNode(this, 0, 4, builder);
      return (String)builder.a;
   }

   public static final void appendChild(int indent, scala.g.p builder, int depth, Tree child) {
      appendNode(child, depth + 1, indent, builder);
   }

   private static final void appendNode(Tree node, int depth, int indent, scala.g.p builder) {
      String pad = (new aZ(scala.A.a.a(" "))).h(depth * indent);
      builder.a = (String)builder.a + ("\n" + pad);
      if(node instanceof Node) {
         Node branch = (Node)node;
         Head head = branch.getHead();
         C children = branch.getChildren();
         builder.a = (String)builder.a + head.getSymbol();
         children.c((scala.j & Serializable & aj)(child) -> {
            appendChild(indent, builder, depth, (Tree)child);
            return scala.g.g.a;
         });
      } else {
         if(!(node instanceof Leaf)) {
            // Any other subclass cannot be printed and throws.
            throw new scala.p(node);
         }

         Object value = ((Leaf)node).getValue();
         builder.a = (String)builder.a + value;
      }

   }
}
