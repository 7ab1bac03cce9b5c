/*
 * Tests the grammar layer with grammars built by Grammars: printing, the nullable, first and
 * follow tables, the LL(1) conflict reports, the per-production checks and the simplified parent
 * grammar.
 */
package app.grammar;

import static app.Grammars.grammar;
import static app.Grammars.list;
import static app.Grammars.rule;
import static app.Grammars.sym;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import scala.collection.immutable.Map;
import scala.Tuple3;

class GrammarTest {
   static final Grammar AB = grammar("S -> a S b | a b");

   static Object set(Object... xs) {
      return scala.Predef$.MODULE$.Set().apply(list(xs));
   }

   @Test
   void printsStartRulesFirst() {
      // Nonterminals print with a leading quote, and an empty body prints as "".
      assertEquals("'S -> a 'A | b\n'A -> c | \"\"\n", grammar("S -> a A | b ; A -> c | ''").toString());
   }

   @Test
   void tablesAndLl1Check() throws Throwable {
      Grammar g = grammar("S -> A a | b ; A -> c | ''");
      Tuple3 tables = Ll1Analyzer.instance.buildTables(g);
      // For S -> A a | b with A -> c | '', only A is nullable; First(S) is {c, a, b} because A may
      // vanish before a, First(A) is {c}, and Follow(A) is {a}.
      assertEquals(set(sym("A")), tables._1());
      assertEquals(set(sym("c"), sym("a"), sym("b")), ((Map)tables._2()).apply(sym("S")));
      assertEquals(set(sym("c")), ((Map)tables._2()).apply(sym("A")));
      assertEquals(set(sym("a")), ((Map)tables._3()).apply(sym("A")));
      assertTrue(Ll1Analyzer.instance.isLl1(g));
      // Both AB bodies begin with a, so AB is not LL(1).
      assertFalse(Ll1Analyzer.instance.isLl1(AB));
   }

   static void assertConflict(Class<?> kind, String message, String grammar) throws Throwable {
      Conflict conflict = Ll1Analyzer.instance.checkGrammar(grammar(grammar));
      assertInstanceOf(kind, conflict);
      assertEquals(message, conflict.toString());
   }

   @Test
   void conflictKindsAndMessages() throws Throwable {
      assertConflict(ManyNullables.class, "'A has more than one nullable productions: 'A -> \"\" , 'A -> 'B",
         "S -> A b ; A -> '' | B ; B -> ''");
      assertConflict(IntersectingFirst.class, "First('S -> a 'S b) \u2229 First('S -> a b) = {a}", "S -> a S b | a b");
      // Here A is nullable, First(A) holds a, and S -> A a puts a in Follow(A).
      assertConflict(IntersectingFirstFollow.class, "'A is nullable and First('A) \u2229 Follow('A) = {a}",
         "S -> A a ; A -> a | ''");
      assertConflict(Ll1Success.class, "The grammar is LL(1)", "S -> a S | b");
   }

   static String check(Grammar g, String body, boolean checkNullableStart) {
      CheckResult result = ConflictChecker.INSTANCE.checkProduction(g, rule("S", body), checkNullableStart);
      // Yields the Error message, or otherwise the result's class name, such as Correct.
      return result instanceof Error ? ((Error)result).getMessage() : result.getClass().getSimpleName();
   }

   @Test
   void productionCheckMessages() {
      Grammar g = grammar("S -> S S | a | ''");
      assertEquals("Right side has more than two symbols", check(g, "a S b", false));
      assertEquals("Right side of production has terminals", check(g, "a S", false));
      // S is nullable through S -> '', so S S is rejected only when checkNullableStart is true.
      assertEquals("Nullable start symbol appears on the right-side of the rule", check(g, "S S", true));
      assertEquals("Correct", check(g, "S S", false));
      assertEquals("Correct", check(g, "a", false));
      // With the flag set, conflictsOf finds the S -> S S rule of g itself.
      assertEquals(new Error(rule("S", "S S"), "Nullable start symbol appears on the right-side of the rule"),
         ConflictChecker.INSTANCE.conflictsOf(g, true).get());
      assertFalse(ConflictChecker.INSTANCE.isConflictFree(g, true));
   }

   @Test
   void simplificationGivesTwoSymbolRulesUnderANewStart() {
      Grammar simple = AB.parentGrammar();
      // parentGrammar returns the same instance on each call.
      assertSame(simple, AB.parentGrammar());
      assertTrue(ConflictChecker.INSTANCE.isConflictFree(simple, false));
      assertTrue(simple.getNonterminal().getName().startsWith("S-"));
      // The new start has a rule whose body begins with the old start S.
      assertEquals(sym("S"), ((Rule)((scala.collection.immutable.List)simple.productionNonterminals()
         .apply(simple.getNonterminal())).head()).getBody().head());
   }
}
