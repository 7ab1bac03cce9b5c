package app.parse;

import java.io.Serializable;

import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.Rule;
import app.grammar.Symbol2;
import app.grammar.SymbolFactory;
import scala.Symbol;
import scala.a.d.C;
import scala.a.d.D;
import scala.aj;

/**
 * Turns the parser's Item tree into the printable Tree form. It is a singleton: the static
 * initializer runs the private constructor, which stores itself in INSTANCE.
 */
public final class TreeConverter {
   public static TreeConverter INSTANCE;

   static {
      new TreeConverter();
   }

   public Tree convert(Item item) {
      if(item instanceof RuleNode) {
         RuleNode ruleNode = (RuleNode)item;
         Rule rule = ruleNode.getRuleItem();
         C children = ruleNode.getRest();
         if(rule != null) {
            Nonterminal head = rule.getHead();
            C body = rule.getBody();
            // The head keeps the rule's head symbol plus a key for each body element, so rules
            // with the same head but different bodies stay distinguishable.
            return new Node(new Head(head.getSymbol(), (C)body.b((scala.j & Serializable & aj)(element) -> {
               if(element instanceof Nonterminal) {
                  Nonterminal nonTerminal = (Nonterminal)element;
                  scala.s key = NonterminalFactory.INSTANCE.symbolOf(nonTerminal);
                  if(!key.a()) {
                     return (Symbol)key.c();
                  }
               }

               if(element instanceof Symbol2) {
                  Symbol2 symbol = (Symbol2)element;
                  scala.s key = SymbolFactory.instance.toKey(symbol);
                  if(!key.a()) {
                     return key.c();
                  }
               }

               // A body element that is neither a nonterminal nor a terminal with a key throws, so
               // no partial head is built.
               throw new scala.p(element);
            }, D.a.d())), (C)children.b((scala.j & Serializable & aj)(child) -> {
               // Children convert recursively, one Java call level per tree level.
               return INSTANCE.convert((Item)child);
            }, D.a.d()));
         }
      }

      if(item instanceof TerminalLeaf) {
         TerminalLeaf leaf = (TerminalLeaf)item;
         Symbol2 rule = leaf.getRule();
         scala.s key = SymbolFactory.instance.toKey(rule);
         if(!key.a()) {
            Object value = key.c();
            return new Leaf(value);
         }
      }

      // An item of any other kind, or a terminal without a key, throws.
      throw new scala.p(item);
   }

   private TreeConverter() {
      INSTANCE = this;
   }
}
