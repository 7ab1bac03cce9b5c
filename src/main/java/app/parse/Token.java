package app.parse;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import app.grammar.Nonterminal;
import app.grammar.Rule;
import scala.aj;
import scala.aq;

/**
 * Picks, for each nonterminal that derives the empty string, one rule to build its empty tree
 * from. Such a rule's body holds only nonterminals picked in earlier rounds, so ChartParser's
 * lookupTree ends.
 */
public final class Token extends scala.g.e implements aj {
   private final Map<Nonterminal, Rule> emptyRules = new LinkedHashMap<>();

   @Override
   public final boolean a_(Object value) {
      return this.emptyRules.containsKey(((aq)value).a());
   }

   @Override
   public final Object a(Object value, scala.j orElse) {
      return a_(value) ? new aq(((aq)value).a(), this.emptyRules.get(((aq)value).a())) : orElse.apply(value);
   }

   public Token(ChartParser parser) {
      int size = -1;
      while (size != this.emptyRules.size()) {
         size = this.emptyRules.size();
         parser.getRules().c((scala.j & Serializable & aj)(value) -> {
            Rule rule = (Rule)value;
            if (!this.emptyRules.containsKey(rule.getHead()) && rule.getBody().d((scala.j & Serializable & aj)(symbol) -> scala.g.h.a(this.emptyRules.containsKey(symbol)))) {
               this.emptyRules.put(rule.getHead(), rule);
            }
            return scala.g.g.a;
         });
      }
   }
}
