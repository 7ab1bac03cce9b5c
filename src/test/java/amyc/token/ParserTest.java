/*
 * Lexes and parses one two-module program with Lexer and Parser, sharing a Context, then walks the
 * Program AST to check definitions, a pattern, operator grouping and precedence, a position and
 * qualified calls.
 */
package amyc.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import amyc.ast.Call;
import amyc.ast.CaseClassDef;
import amyc.ast.CaseClassPattern;
import amyc.ast.FunDef;
import amyc.ast.IntLiteral;
import amyc.ast.Ite;
import amyc.ast.Let;
import amyc.ast.Match;
import amyc.ast.MatchCase;
import amyc.ast.Minus;
import amyc.ast.ModuleDef;
import amyc.ast.Or;
import amyc.ast.Plus;
import amyc.ast.Program;
import amyc.ast.QualifiedName;
import amyc.ast.Times;
import amyc.ast.Variable;
import amyc.utils.Context;
import org.junit.jupiter.api.Test;
import scala.Tuple2;

class ParserTest {
    static final String SOURCE = String.join("\n",
            "object Shapes {",
            "  abstract class Shape",
            "  case class Square(side: Int) extends Shape",
            "  def area(s: Shape): Int = { s match { case Square(x) => x * x } }",
            "}",
            "object Main {",
            "  def f(n: Int): Int = {",
            "    val m: Int = n - 1 - 2;",
            "    if (m < 0 || false) { 1 + 2 * m } else { Shapes.area(Shapes.Square(m)) }",
            "  }",
            "}");

    @Test
    void programParsesToItsAst() throws Throwable {
        Context ctx = new Context();
        // The lexer takes a Scala list of (file name, source) pairs, and its result goes unchanged
        // to the parser.
        Object tokens = Lexer.instance.run(ctx, scala.Predef$.MODULE$.wrapRefArray(new Object[]{new Tuple2("T.amy", SOURCE)}).toList());
        Program program = (Program) Parser.instance.run(ctx, tokens);

        ModuleDef shapes = (ModuleDef) program.modules().apply(0);
        assertEquals("Shapes", shapes.name());
        // The abstract class, the case class and area make three definitions, in source order.
        assertEquals(3, shapes.defs().size());
        CaseClassDef square = (CaseClassDef) shapes.defs().apply(1);
        assertEquals("Shape", square.parent().toString());
        Match match = (Match) ((FunDef) shapes.defs().apply(2)).body();
        CaseClassPattern pattern = (CaseClassPattern) ((MatchCase) match.cases().head()).pattern();
        assertEquals("Square", pattern.constructor().toString());

        FunDef f = (FunDef) ((ModuleDef) program.modules().apply(1)).defs().head();
        // A val followed by an expression parses to a Let whose body is the if expression.
        Let let = (Let) f.body();
        assertEquals("m", let.paramDef().name());
        // n - 1 - 2 is (n - 1) - 2, positioned at n.
        Minus outer = (Minus) let.value();
        assertInstanceOf(Variable.class, ((Minus) outer.lhs()).lhs());
        assertEquals(2, ((IntLiteral) outer.rhs()).value());
        assertEquals("8:18", outer.position().describe());
        Ite ite = (Ite) let.body();
        assertInstanceOf(Or.class, ite.cond());
        // 1 + 2 * m is 1 + (2 * m).
        assertInstanceOf(Times.class, ((Plus) ite.thenBranch()).rhs());
        Call call = (Call) ite.elseBranch();
        QualifiedName qname = (QualifiedName) call.qname();
        // module() is an Option, present here because the call is written Shapes.area.
        assertEquals("Shapes", qname.module().get());
        assertEquals("area", qname.name());
        // The argument is the call Shapes.Square(m), whose name prints in qualified form.
        assertEquals("Shapes.Square", ((Call) call.args().head()).qname().toString());
    }
}
