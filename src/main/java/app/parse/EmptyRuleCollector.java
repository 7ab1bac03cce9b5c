package app.parse;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import app.grammar.Nonterminal;
import app.grammar.Rule;
import scala.Tuple2;

/**
 * Picks, for each nonterminal that derives the empty string, one rule to build its empty tree
 * from. Such a rule's body holds only nonterminals picked in earlier rounds, so ChartParser's
 * lookupTree ends.
 */
public final class EmptyRuleCollector extends scala.runtime.AbstractPartialFunction implements scala.Serializable {
   private final Map<Nonterminal, Rule> emptyRules = new LinkedHashMap<>();

   @Override
   public final boolean isDefinedAt(Object value) {
      return this.emptyRules.containsKey(((Tuple2)value)._1());
   }

   @Override
   public final Object applyOrElse(Object value, scala.Function1 orElse) {
      return isDefinedAt(value) ? new Tuple2(((Tuple2)value)._1(), this.emptyRules.get(((Tuple2)value)._1())) : orElse.apply(value);
   }

   public EmptyRuleCollector(ChartParser parser) {
      int size = -1;
      while (size != this.emptyRules.size()) {
         size = this.emptyRules.size();
         parser.getRules().foreach((scala.Function1 & Serializable & scala.Serializable)(value) -> {
            Rule rule = (Rule)value;
            if (!this.emptyRules.containsKey(rule.getHead()) && rule.getBody().forall((scala.Function1 & Serializable & scala.Serializable)(symbol) -> scala.runtime.BoxesRunTime.boxToBoolean(this.emptyRules.containsKey(symbol)))) {
               this.emptyRules.put(rule.getHead(), rule);
            }
            return scala.runtime.BoxedUnit.UNIT;
         });
      }
   }
}
