/*
 * Runs programs with --interpret and checks their printed output, and that a runtime fault ends
 * the run with code 1 and its message on standard error.
 */
package amyc.eval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import amyc.MainRunner;
import org.junit.jupiter.api.Test;

class InterpreterTest extends MainRunner {
    @Test
    void interpretedProgramPrintsItsOutput() throws Throwable {
        int code = run(String.join("\n",
                "object P {",
                "  abstract class Tree",
                "  case class Leaf(n: Int) extends Tree",
                "  case class Fork(l: Tree, r: Tree) extends Tree",
                "  def fib(n: Int): Int = { if (n < 2) { n } else { fib(n - 1) + fib(n - 2) } }",
                "  def describe(t: Tree): String = {",
                "    t match {",
                "      case Fork(Leaf(0), r) => \"zero then \" ++ describe(r)",
                "      case Fork(l, r) => describe(l) ++ \"+\" ++ describe(r)",
                "      case Leaf(n) => Std.intToString(n)",
                "    }",
                "  }",
                "  Std.printInt(fib(10) - 7 * 3 / 2 % 4);",
                "  Std.printString(describe(Fork(Leaf(0), Fork(Leaf(12), Leaf(-3)))));",
                "  Std.printString(Std.digitToString(7) ++ \"!\")",
                "}"), "--interpret");
        assertEquals("", err);
        assertEquals(0, code);
        // fib(10) is 55, and 7 * 3 / 2 % 4 groups from the left as 21, 10, 2, giving 53; the first
        // case matches Fork(Leaf(0), ...), and the rest falls to the second and third cases,
        // printing 12+-3.
        assertEquals("53\nzero then 12+-3\n7!\n", out);
    }

    @Test
    void runtimeErrorsEndTheRunWithTheirMessage() throws Throwable {
        InputStream in = System.in;
        // Std.readInt reads this text, since MainRunner points Scala's Console at System.in during
        // the run.
        System.setIn(new ByteArrayInputStream("twelve\n".getBytes()));
        try {
            assertEquals(1, run("object R { Std.printInt(Std.readInt()) }", "--interpret"));
        } finally {
            System.setIn(in);
        }
        assertTrue(err.contains("Could not parse \"twelve\" to Int"), err);

        assertEquals(1, run("object R { Std.printInt(1); Std.printInt(4 / (2 - 2)); Std.printInt(2) }", "--interpret"));
        // Output printed before the fault is kept, and nothing after it runs.
        assertEquals("1\n", out);
        assertTrue(err.contains("Division by 0"), err);

        assertEquals(1, run("object R { error(\"stop \" ++ \"here\"); Std.printInt(2) }", "--interpret"));
        assertEquals("", out);
        assertTrue(err.contains("Error: stop here"), err);

        assertEquals(1, run(String.join("\n",
                "object R {",
                "  abstract class A",
                "  case class B(n: Int) extends A",
                "  B(2) match { case B(1) => () }",
                "}"), "--interpret"));
        // A match error names the value and the position of the match expression, column 3, where
        // B(2) begins.
        assertTrue(err.contains("Match error: B(2)@" + dir.resolve("Test.amy") + ":4:3"), err);
    }
}
