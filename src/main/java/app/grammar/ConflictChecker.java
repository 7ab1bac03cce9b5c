package app.grammar;

import java.io.Serializable;

import app.grammar.util.Formatter;
import scala.a.d.aZ;
import scala.a.d.aa;
import scala.aj;
import scala.ak;
import scala.ap;
import scala.aq;

/**
 * Checks each production against a two-symbol shape and reports only the first one that fails.
 */
public final class ConflictChecker {
   public static ConflictChecker INSTANCE;

   public Rules toRhs(Rule rule) {
      return new Rules(scala.a.d.D.a.c(scala.A.a.a((Object[])(new Rule[]{rule}))));
   }

   public Rules fromSet(scala.a.d.C set) {
      return new Rules(set);
   }

   /**
    * Goes through the interning cache, so equal formatted names yield the same Nonterminal object.
    */
   public Nonterminal copyNonterminal(Nonterminal nonterminal) {
      return NonterminalFactory.INSTANCE.internNonterminal(ap.a.a(Formatter.INSTANCE.format(new ak(nonterminal.getName()))));
   }

   public boolean hasDash(Nonterminal nonterminal) {
      return new aZ(scala.A.a.a(nonterminal.getName())).c(scala.g.h.a('-'));
   }

   public static final boolean isNonterminal(final Expression expr) {
      return expr instanceof Nonterminal;
   }

   /**
    * Checks run in order, and the first failing one decides the Error. An o() value below 2 passes
    * at once. Any value other than 2 fails as "more than two symbols". Next, a body with any
    * non-Nonterminal fails. The start-symbol test runs only when checkNullableStart is true; when
    * it is false, a body of two nonterminals always passes. A null production reaches the throw.
    */
   public CheckResult checkProduction(final Grammar grammar, final Rule production, boolean checkNullableStart) {
      if (production != null) {
         scala.a.d.C rhsExpressions = production.getBody();
         return rhsExpressions.o() < 2
            ? new Correct()
            : (
                rhsExpressions.o() != 2
                   ? new Error(production, "Right side has more than two symbols")
                   : (
                       !rhsExpressions.d((scala.j & Serializable & aj)(expr) -> scala.g.h.a(isNonterminal((Expression)expr)))
                          ? new Error(production, "Right side of production has terminals")
                          : (
                              checkNullableStart
                                    ? (
                                          production.getBody().c(grammar.getNonterminal())
                                                && grammar.getRhsSet()
                                                   .c(
                                                      new Rule(grammar.getNonterminal(), aa.a)
                                                   )
                                             ? new Error(production, "Nullable start symbol appears on the right-side of the rule")
                                             : new Correct()
                                       )
                                    : new Correct()
                          )
                   )
            );
      } else {
         throw new scala.p(production);
      }
   }

   /**
    * Folds over the rules starting from scala.q.a. check runs only while the accumulator still
    * equals scala.q.a. After the first Error is wrapped, later rules are passed over and that
    * Error is returned. Which rule counts as first follows the set's iteration order.
    */
   public scala.s collectConflicts(final Grammar grammar, final scala.j check) {
      return (scala.s)grammar.getRhsSet().c(scala.q.a, (scala.k & Serializable & aj)(filter, v) -> {
         aq pair = new aq(filter, v);
         if (pair != null) {
            scala.s acc = (scala.s)pair.a();
            Rule production = (Rule)pair.b();
            if (scala.q.a.equals(acc)) {
               CheckResult result = (CheckResult)check.apply(production);
               scala.s outcome;
               if (result instanceof Correct) {
                  outcome = scala.q.a;
               } else {
                  // A check result that is neither Correct nor Error ends the fold with a throw.
                  if (!(result instanceof Error)) {
                     throw new scala.p(result);
                  }

                  Error err = (Error)result;
                  outcome = new ak(err);
               }

               return outcome;
            }
         }

         if (pair == null) {
            throw new scala.p(pair);
         } else {
            return (scala.s)pair.a();
         }
      });
   }

   public boolean hasConflict(Grammar grammar, boolean checkNullableStart) {
      return !this.conflictsOf(grammar, checkNullableStart).d();
   }

   /**
    * INSTANCE is the object built by the static block, so this behaves the same as calling on
    * this.
    */
   public scala.s conflictsOf(final Grammar grammar, final boolean checkNullableStart) {
      return this.collectConflicts(grammar, (scala.j & Serializable & aj)(rule) ->
         INSTANCE.checkProduction(grammar, (Rule)rule, checkNullableStart));
   }

   public Nonterminal toNonterminal(scala.s sym) {
      return NonterminalFactory.INSTANCE.internNonterminal(ap.a.a(Formatter.INSTANCE.format(sym)));
   }

   private ConflictChecker() {
      INSTANCE = this;
   }

   static {
      new ConflictChecker();
   }
}
