/*
 * Runs Main through MainRunner and checks the --printTokens listing, a lexer error and a parser
 * error by exit code and captured text.
 */
package amyc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class MainTest extends MainRunner {
    @Test
    void printTokensPrintsEachTokenWithItsPosition() throws Throwable {
        int code = run("val x: Int = 42;\n  \"hi\" ++ y <= 1 // done\n", "--printTokens");
        assertEquals(0, code);
        // Each token prints as kind(value)(line:column) of its first character: "hi" starts at 2:3
        // after two spaces, the comment gives no token, and EOF is 3:1 past the final newline.
        assertEquals(String.join("\n", "VAL()(1:1)", "ID(x)(1:5)", "COLON()(1:6)", "INT()(1:8)", "EQSIGN()(1:12)",
                "INTLIT(42)(1:14)", "SEMICOLON()(1:16)", "STRINGLIT(hi)(2:3)", "CONCAT()(2:8)", "ID(y)(2:11)",
                "LESSEQUALS()(2:13)", "INTLIT(1)(2:16)", "EOF()(3:1)", ""), out);
    }

    @Test
    void unknownCharacterIsReportedWithItsPosition() throws Throwable {
        int code = run("val x = 1;\n  x # 2", "--printTokens");
        assertEquals(1, code);
        assertTrue(err.contains("Test.amy:2:5: Invalid character: #"), err);
        assertEquals("", out);
    }

    @Test
    void syntaxErrorIsReportedAtTheOffendingToken() throws Throwable {
        assertEquals(1, run("object M {\n  val x: Int = 1 + ;\n  x\n}"));
        // Column 20 is the semicolon that follows the dangling plus.
        assertTrue(err.contains("Test.amy:2:20: Syntax error: expected CompTerm, found SEMICOLON()"), err);
    }
}
