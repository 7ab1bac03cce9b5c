/*
 * Turns compact grammar text into Grammar objects for tests: each ';'-separated line splits at
 * '->' into a head and '|'-separated bodies, each body splits into whitespace-separated symbols,
 * and the first rule's head becomes the start symbol.
 */
package app;

import app.grammar.Grammar;
import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.Rule;
import app.grammar.Rules;
import app.grammar.SymbolFactory;
import scala.collection.immutable.List;

/** Builds small test grammars from text such as "S -> a S b | a b ; A -> ''". */
public final class Grammars {
   public static List list(Object... xs) {
      return scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(xs));
   }

   /** Upper-case names are nonterminals, '' is the empty body, anything else a terminal. */
   public static Object sym(String name) {
      return Character.isUpperCase(name.charAt(0))
         ? NonterminalFactory.INSTANCE.internNonterminal(scala.Symbol$.MODULE$.apply(name))
         : SymbolFactory.instance.intern(name);
   }

   public static Rule rule(String head, String body) {
      List symbols = scala.collection.immutable.Nil$.MODULE$;
      String[] parts = body.trim().split("\\s+");
      // Walking the parts backwards and prepending keeps source order, so "a S b" becomes List(a,
      // S, b); '' is dropped, which leaves an empty body.
      for (int i = parts.length - 1; i >= 0; i--) {
         if (!parts[i].equals("''")) {
            symbols = symbols.$colon$colon(sym(parts[i]));
         }
      }
      return new Rule((Nonterminal)sym(head), symbols);
   }

   public static Grammar grammar(String text) {
      List rules = scala.collection.immutable.Nil$.MODULE$;
      String[] lines = text.split(";");
      // Rules are prepended in reverse for the same reason, so they keep the order of the text.
      for (int i = lines.length - 1; i >= 0; i--) {
         String[] sides = lines[i].split("->");
         String[] bodies = sides[1].split("\\|");
         for (int k = bodies.length - 1; k >= 0; k--) {
            rules = rules.$colon$colon(rule(sides[0].trim(), bodies[k]));
         }
      }
      return new Grammar(((Rule)rules.head()).getHead(), new Rules(rules));
   }

   public static List tokens(String text) {
      // Tokens are split at single spaces, so "a a b" gives List(a, a, b) of plain strings.
      return list((Object[])text.split(" "));
   }
}
