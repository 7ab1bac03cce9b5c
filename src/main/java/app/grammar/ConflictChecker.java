package app.grammar;

import java.io.Serializable;

import app.grammar.util.Formatter;
import scala.collection.immutable.StringOps;
import scala.collection.immutable.Nil$;
import scala.Some;
import scala.Symbol$;
import scala.Tuple2;

/**
 * Checks each production against a two-symbol shape and reports only the first one that fails.
 */
public final class ConflictChecker {
   public static ConflictChecker INSTANCE;

   public Rules toRhs(Rule rule) {
      return new Rules(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])(new Rule[]{rule}))));
   }

   public Rules fromSet(scala.collection.immutable.List set) {
      return new Rules(set);
   }

   /**
    * Goes through the interning cache, so equal formatted names yield the same Nonterminal object.
    */
   public Nonterminal copyNonterminal(Nonterminal nonterminal) {
      return NonterminalFactory.INSTANCE.internNonterminal(Symbol$.MODULE$.apply(Formatter.INSTANCE.format(new Some(nonterminal.getName()))));
   }

   public boolean hasDash(Nonterminal nonterminal) {
      return new StringOps(scala.Predef$.MODULE$.augmentString(nonterminal.getName())).contains(scala.runtime.BoxesRunTime.boxToCharacter('-'));
   }

   public static final boolean isNonterminal(final Expression expr) {
      return expr instanceof Nonterminal;
   }

   /**
    * Checks run in order, and the first failing one decides the Error. A size() value below 2 passes
    * at once. Any value other than 2 fails as "more than two symbols". Next, a body with any
    * non-Nonterminal fails. The start-symbol test runs only when checkNullableStart is true; when
    * it is false, a body of two nonterminals always passes. A null production reaches the throw.
    */
   public CheckResult checkProduction(final Grammar grammar, final Rule production, boolean checkNullableStart) {
      if (production != null) {
         scala.collection.immutable.List rhsExpressions = production.getBody();
         return rhsExpressions.size() < 2
            ? new Correct()
            : (
                rhsExpressions.size() != 2
                   ? new Error(production, "Right side has more than two symbols")
                   : (
                       !rhsExpressions.forall((scala.Function1 & Serializable & scala.Serializable)(expr) -> scala.runtime.BoxesRunTime.boxToBoolean(isNonterminal((Expression)expr)))
                          ? new Error(production, "Right side of production has terminals")
                          : (
                              checkNullableStart
                                    ? (
                                          production.getBody().contains(grammar.getNonterminal())
                                                && grammar.getRhsSet()
                                                   .contains(
                                                      new Rule(grammar.getNonterminal(), Nil$.MODULE$)
                                                   )
                                             ? new Error(production, "Nullable start symbol appears on the right-side of the rule")
                                             : new Correct()
                                       )
                                    : new Correct()
                          )
                   )
            );
      } else {
         throw new scala.MatchError(production);
      }
   }

   /**
    * Folds over the rules starting from None. check runs only while the accumulator still
    * equals None. After the first Error is wrapped, later rules are passed over and that
    * Error is returned. Which rule counts as first follows the set's iteration order.
    */
   public scala.Option collectConflicts(final Grammar grammar, final scala.Function1 check) {
      return (scala.Option)grammar.getRhsSet().foldLeft(scala.None$.MODULE$, (scala.Function2 & Serializable & scala.Serializable)(filter, v) -> {
         Tuple2 pair = new Tuple2(filter, v);
         if (pair != null) {
            scala.Option acc = (scala.Option)pair._1();
            Rule production = (Rule)pair._2();
            if (scala.None$.MODULE$.equals(acc)) {
               CheckResult result = (CheckResult)check.apply(production);
               scala.Option outcome;
               if (result instanceof Correct) {
                  outcome = scala.None$.MODULE$;
               } else {
                  // A check result that is neither Correct nor Error ends the fold with a throw.
                  if (!(result instanceof Error)) {
                     throw new scala.MatchError(result);
                  }

                  Error err = (Error)result;
                  outcome = new Some(err);
               }

               return outcome;
            }
         }

         if (pair == null) {
            throw new scala.MatchError(pair);
         } else {
            return (scala.Option)pair._1();
         }
      });
   }

   public boolean isConflictFree(Grammar grammar, boolean checkNullableStart) {
      return !this.conflictsOf(grammar, checkNullableStart).isDefined();
   }

   /**
    * INSTANCE is the object built by the static block, so this behaves the same as calling on
    * this.
    */
   public scala.Option conflictsOf(final Grammar grammar, final boolean checkNullableStart) {
      return this.collectConflicts(grammar, (scala.Function1 & Serializable & scala.Serializable)(rule) ->
         INSTANCE.checkProduction(grammar, (Rule)rule, checkNullableStart));
   }

   public Nonterminal toNonterminal(scala.Option sym) {
      return NonterminalFactory.INSTANCE.internNonterminal(Symbol$.MODULE$.apply(Formatter.INSTANCE.format(sym)));
   }

   private ConflictChecker() {
      INSTANCE = this;
   }

   static {
      new ConflictChecker();
   }
}
