/*
 * Converts parser items into printable trees. A RuleNode becomes a Node whose Head holds the rule
 * head's symbol and one key per body element, with children converted recursively; a TerminalLeaf
 * becomes a Leaf holding its symbol's key. An item, body element or symbol with no key ends in a
 * MatchError. The single instance is set by the static initialiser.
 */
package app.parse;

import java.io.Serializable;

import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.Rule;
import app.grammar.Symbol2;
import app.grammar.SymbolFactory;
import scala.Symbol;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public final class TreeConverter {
   public static TreeConverter INSTANCE;

   static {
      new TreeConverter();
   }

   public Tree convert(Item item) {
      if(item instanceof RuleNode) {
         RuleNode ruleNode = (RuleNode)item;
         Rule rule = ruleNode.getRuleItem();
         List children = ruleNode.getRest();
         // A RuleNode with a null rule is not converted here and ends in the MatchError at the
         // bottom.
         if(rule != null) {
            Nonterminal head = rule.getHead();
            List body = rule.getBody();
            return new Node(new Head(head.getSymbol(), (List)((scala.collection.TraversableLike) body).map((scala.Function1 & Serializable & scala.Serializable)(element) -> {
               if(element instanceof Nonterminal) {
                  Nonterminal nonTerminal = (Nonterminal)element;
                  // A nonterminal with no Symbol from NonterminalFactory falls through to the
                  // Symbol2 check, and raises MatchError if that check gives no key either.
                  scala.Option key = NonterminalFactory.INSTANCE.symbolOf(nonTerminal);
                  if(!key.isEmpty()) {
                     return (Symbol)key.get();
                  }
               }

               if(element instanceof Symbol2) {
                  Symbol2 symbol = (Symbol2)element;
                  scala.Option key = SymbolFactory.instance.toKey(symbol);
                  if(!key.isEmpty()) {
                     return key.get();
                  }
               }

               throw new scala.MatchError(element);
            }, List$.MODULE$.canBuildFrom())), (List)((scala.collection.TraversableLike) children).map((scala.Function1 & Serializable & scala.Serializable)(child) -> {
               // Children convert through the shared INSTANCE, so deep rule nesting recurses once
               // per level.
               return INSTANCE.convert((Item)child);
            }, List$.MODULE$.canBuildFrom()));
         }
      }

      if(item instanceof TerminalLeaf) {
         TerminalLeaf leaf = (TerminalLeaf)item;
         Symbol2 rule = leaf.getRule();
         scala.Option key = SymbolFactory.instance.toKey(rule);
         if(!key.isEmpty()) {
            Object value = key.get();
            return new Leaf(value);
         }
      }

      throw new scala.MatchError(item);
   }

   private TreeConverter() {
      INSTANCE = this;
   }
}
