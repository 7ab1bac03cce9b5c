/*
 * Runs Main on well-typed and ill-typed programs and checks that each error is printed to standard
 * error with its file, line and column, and that a failing check exits with 1.
 */
package amyc.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import amyc.MainRunner;
import org.junit.jupiter.api.Test;

class TypeCheckTest extends MainRunner {
    @Test
    void wellTypedProgramPasses() throws Throwable {
        assertEquals(0, run(Files.readString(Path.of("examples/Example.amy"))));
        assertEquals("", err);
    }

    @Test
    void typeErrorsAreReportedAtTheirPositions() throws Throwable {
        int code = run(String.join("\n",
                "object T {",
                "  abstract class A",
                "  case class B(n: Int) extends A",
                "  def f(a: A): Int = { a match { case B(n) => n case _ => \"none\" } }",
                "  f(B(1)) + \"s\";",
                "  f(B(true))",
                "}"));
        assertEquals(1, code);
        // Checking goes on after an error, giving one line per fault in source order: 4:59 is the
        // string "none" returned where Int is expected, 5:13 the "s" added to an Int, and 6:7 the
        // true passed for n.
        assertEquals(String.join("\n",
                "[Error] " + dir.resolve("Test.amy") + ":4:59: Type error: expected Int, found String",
                "[Error] " + dir.resolve("Test.amy") + ":5:13: Type error: expected Int, found String",
                "[Error] " + dir.resolve("Test.amy") + ":6:7: Type error: expected Int, found Boolean", ""), err);
    }

    @Test
    void unknownDuplicateAndMiscountedNamesAreReported() throws Throwable {
        int code = run(String.join("\n",
                "object N {",
                "  def f(x: Int): Int = { y }",
                "  def f(x: Nat): Int = { 1 }",
                "  g(1) + f(1, 2)",
                "}"));
        assertEquals(1, code);
        assertTrue(err.contains("Test.amy:2:26: Unknown variable y"), err);
        // A duplicate is reported at the second f's name, column 7, while the wrong argument count
        // below points at the call f(1, 2) itself.
        assertTrue(err.contains("Test.amy:3:7: Duplicate function f"), err);
        assertTrue(err.contains("Test.amy:3:12: Unknown type Nat"), err);
        assertTrue(err.contains("Test.amy:4:3: Unknown function or constructor g"), err);
        assertTrue(err.contains("Test.amy:4:10: Wrong number of arguments: expected 1, found 2"), err);
    }
}
