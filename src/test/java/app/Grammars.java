package app;

import app.grammar.Grammar;
import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.Rule;
import app.grammar.Rules;
import app.grammar.SymbolFactory;
import scala.a.d.C;

/** Builds small test grammars from text such as "S -> a S b | a b ; A -> ''". */
public final class Grammars {
   public static C list(Object... xs) {
      return scala.a.d.D.a.c(scala.A.a.a(xs));
   }

   /** Upper-case names are nonterminals, '' is the empty body, anything else a terminal. */
   public static Object sym(String name) {
      return Character.isUpperCase(name.charAt(0))
         ? NonterminalFactory.INSTANCE.internNonterminal(scala.ap.a.a(name))
         : SymbolFactory.instance.intern(name);
   }

   public static Rule rule(String head, String body) {
      C symbols = scala.a.d.aa.a;
      String[] parts = body.trim().split("\\s+");
      for (int i = parts.length - 1; i >= 0; i--) {
         if (!parts[i].equals("''")) {
            symbols = symbols.d(sym(parts[i]));
         }
      }
      return new Rule((Nonterminal)sym(head), symbols);
   }

   public static Grammar grammar(String text) {
      C rules = scala.a.d.aa.a;
      String[] lines = text.split(";");
      for (int i = lines.length - 1; i >= 0; i--) {
         String[] sides = lines[i].split("->");
         String[] bodies = sides[1].split("\\|");
         for (int k = bodies.length - 1; k >= 0; k--) {
            rules = rules.d(rule(sides[0].trim(), bodies[k]));
         }
      }
      return new Grammar(((Rule)rules.j()).getHead(), new Rules(rules));
   }

   public static C tokens(String text) {
      return list((Object[])text.split(" "));
   }
}
