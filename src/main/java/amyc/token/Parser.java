/*
 * Builds a grammar from a static list of rules, each a head name plus a body of nonterminal names
 * and sample tokens, and hands it with the token list to the parsing library's ResultFactory. A
 * complete parse yields trees, and the first one is turned into the program by ExprConverter; a
 * feedback result becomes a fatal syntax error naming what was expected and the token found.
 * Operator precedence is encoded by nesting, where each level parses the next tighter level and
 * then an optional tail holding its operator. RULES must be filled before GRAMMAR is built, and
 * the order of the static initializers guarantees this.
 */
package amyc.token;

import java.util.ArrayList;

import amyc.utils.Context;
import amyc.utils.Visitor;
import app.grammar.Grammar;
import app.grammar.Nonterminal;
import app.grammar.NonterminalFactory;
import app.grammar.ParseOptions;
import app.grammar.Rule;
import app.grammar.Rules;
import app.grammar.Symbol2;
import app.parse.CompleteResult;
import app.parse.FeedbackResult;
import app.parse.ResultFactory;
import app.parse.Tree;

/**
 * The parser stage: parses the tokens with the language's LL(1) grammar and converts the tree into
 * an amyc.ast.Program. A token the grammar does not expect is a syntax error at its position.
 */
public final class Parser
extends Visitor {
    public static Parser instance;

    /**
     * Filled only by rule() inside the static block, and read once when GRAMMAR is created.
     */
    private static final ArrayList<Rule> RULES = new ArrayList<>();

    static {
        rule("Program", "Modules", new EOFToken());
        // A rule with no body symbols is an empty production, so Modules may derive nothing and a
        // program can consist of EOF alone.
        rule("Modules");
        rule("Modules", "Module", "Modules");
        // A module's definitions come first, followed by at most one expression before the closing
        // brace.
        rule("Module", new ObjectToken(), "Id", new LBraceToken(), "Defs", "OptExpr", new RBraceToken());
        rule("Defs");
        rule("Defs", "Def", "Defs");
        rule("Def", new AbstractToken(), new ClassToken(), "Id");
        rule("Def", new CaseToken(), new ClassToken(), "Id", new LParenToken(), "Params", new RParenToken(),
                new ExtendsToken(), "QName");
        rule("Def", new DefToken(), "Id", new LParenToken(), "Params", new RParenToken(), new ColonToken(), "Type",
                new EqSignToken(), new LBraceToken(), "Expr", new RBraceToken());
        rule("OptExpr");
        rule("OptExpr", "Expr");
        rule("Params");
        rule("Params", "Param", "ParamsTail");
        rule("ParamsTail");
        rule("ParamsTail", new CommaToken(), "Param", "ParamsTail");
        rule("Param", "Id", new ColonToken(), "Type");
        rule("Type", new IntToken());
        rule("Type", new StringToken());
        rule("Type", new BooleanToken());
        rule("Type", new UnitToken());
        rule("Type", "QName");
        // A val binding must be followed by ';' and another expression, so a val cannot be the
        // last thing in a block.
        rule("Expr", new ValToken(), "Param", new EqSignToken(), "SeqElem", new SemicolonToken(), "Expr");
        rule("Expr", "SeqElem", "ExprTail");
        rule("ExprTail");
        rule("ExprTail", new SemicolonToken(), "Expr");
        rule("SeqElem", "SimpleExpr", "OptMatch");
        rule("OptMatch");
        rule("OptMatch", new MatchToken(), new LBraceToken(), "Cases", new RBraceToken());
        // Precedence runs from loosest to tightest: ||, &&, ==, < and <=, then + - ++, then * / %,
        // then unary ! and -. For example, a || b && c parses as a || (b && c), because the
        // operand after || is a whole Disjunct that contains its own AndExpr.
        rule("SimpleExpr", "Disjunct", "OrExpr");
        rule("OrExpr");
        rule("OrExpr", new OrToken(), "SimpleExpr");
        rule("Disjunct", "Conjunct", "AndExpr");
        rule("AndExpr");
        rule("AndExpr", new AndToken(), "Disjunct");
        rule("Conjunct", "EqTerm", "EqExpr");
        rule("EqExpr");
        rule("EqExpr", new EqualsToken(), "Conjunct");
        rule("EqTerm", "CompTerm", "CompExpr");
        rule("CompExpr");
        rule("CompExpr", new LessThanToken(), "EqTerm");
        rule("CompExpr", new LessEqualsToken(), "EqTerm");
        rule("CompTerm", "Term", "AddExpr");
        rule("AddExpr");
        rule("AddExpr", new PlusToken(), "CompTerm");
        rule("AddExpr", new MinusToken(), "CompTerm");
        rule("AddExpr", new ConcatToken(), "CompTerm");
        rule("Term", "Factor", "MultExpr");
        rule("MultExpr");
        rule("MultExpr", new TimesToken(), "Term");
        rule("MultExpr", new DivToken(), "Term");
        rule("MultExpr", new ModToken(), "Term");
        // The unary operators apply to an Atomic, not to another Factor, so "- -x" and "!!b" are
        // syntax errors while "-(-x)" is accepted.
        rule("Factor", new BangToken(), "Atomic");
        rule("Factor", new MinusToken(), "Atomic");
        rule("Factor", "Atomic");
        // Both branches are required: an if always has an else, and each branch is a braced
        // expression.
        rule("Atomic", new IfToken(), new LParenToken(), "Expr", new RParenToken(), new LBraceToken(), "Expr",
                new RBraceToken(), new ElseToken(), new LBraceToken(), "Expr", new RBraceToken());
        rule("Atomic", "Literal");
        rule("Atomic", new ErrorToken(), new LParenToken(), "Expr", new RParenToken());
        // ParenTail lets "()" and a parenthesized expression share the same first token, as
        // one-token lookahead requires.
        rule("Atomic", new LParenToken(), "ParenTail");
        rule("Atomic", "Id", "IdTail");
        rule("ParenTail", new RParenToken());
        rule("ParenTail", "Expr", new RParenToken());
        rule("IdTail");
        rule("IdTail", new LParenToken(), "Args", new RParenToken());
        rule("IdTail", new DotToken(), "Id", new LParenToken(), "Args", new RParenToken());
        rule("Args");
        rule("Args", "Expr", "ArgsTail");
        rule("ArgsTail");
        rule("ArgsTail", new CommaToken(), "Expr", "ArgsTail");
        rule("Cases", "Case", "CasesTail");
        rule("CasesTail");
        rule("CasesTail", "Case", "CasesTail");
        rule("Case", new CaseToken(), "Pattern", new RArrowToken(), "Expr");
        rule("Pattern", new UnderscoreToken());
        rule("Pattern", "Literal");
        rule("Pattern", new LParenToken(), new RParenToken());
        rule("Pattern", "Id", "PatternTail");
        rule("PatternTail");
        rule("PatternTail", new LParenToken(), "Patterns", new RParenToken());
        rule("PatternTail", new DotToken(), "Id", new LParenToken(), "Patterns", new RParenToken());
        rule("Patterns");
        rule("Patterns", "Pattern", "PatternsTail");
        rule("PatternsTail");
        rule("PatternsTail", new CommaToken(), "Pattern", "PatternsTail");
        rule("Literal", new TrueToken());
        rule("Literal", new FalseToken());
        rule("Literal", new IntLitToken(0));
        rule("Literal", new StringLitToken(""));
        rule("Id", new IdentifierToken(""));
        rule("QName", "Id", "QNameTail");
        rule("QNameTail");
        rule("QNameTail", new DotToken(), "Id");
        // GRAMMAR's initializer appears after this block, and Java runs static initializers in
        // textual order, so RULES is complete by the time GRAMMAR reads it.
        new Parser();
    }

    /** The language's grammar; a valued token matches every token of its class. */
    public static final Grammar GRAMMAR = new Grammar(nonterminal("Program"), new Rules(list(RULES.toArray())));

    private static Nonterminal nonterminal(String name) {
        // Converts the name to a scala.Symbol and asks the factory for its nonterminal; rule()
        // uses this for heads and for body names alike.
        return NonterminalFactory.INSTANCE.internNonterminal(scala.Symbol$.MODULE$.apply(name));
    }

    private static scala.collection.immutable.List list(Object[] elements) {
        // Wraps the array as a Scala sequence and builds the immutable List that Rule and Rules
        // are given.
        return scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(elements));
    }

    // Adds head -> body, where a String names a nonterminal and a token stands for its terminal.
    private static void rule(String head, Object... body) {
        Object[] symbols = new Object[body.length];
        for (int i = 0; i < body.length; i++) {
            // Every body element that is not a String is wrapped as a terminal Symbol2.
            symbols[i] = body[i] instanceof String ? nonterminal((String) body[i]) : new Symbol2(body[i]);
        }
        RULES.add(new Rule(nonterminal(head), list(symbols)));
    }

    /**
     * The input is the lexer's token list; the output is the Program.
     */
    @Override
    public Object run(Context ctx, Object input) throws scala.runtime.NonLocalReturnControl {
        scala.collection.immutable.List tokens = (scala.collection.immutable.List) input;
        // Runs the library parser over the whole token list; the kind of result is checked by type
        // below.
        Object result = ResultFactory.INSTANCE.build(GRAMMAR, tokens, new ParseOptions(false));
        if (result instanceof CompleteResult) {
            // If the library returns more than one tree, only the first is converted.
            return new ExprConverter().convertProgram((Tree) ((CompleteResult) result).getTrees().toList().head());
        }
        if (result instanceof FeedbackResult) {
            FeedbackResult feedback = (FeedbackResult) result;
            // The expected symbol is shown by its name when it is a Nonterminal, and otherwise by
            // its string form.
            Object expected = feedback.getExpected();
            // The found symbol wraps the offending token, and that token's position marks the
            // error.
            Token found = (Token) ((Symbol2) feedback.getFound().get()).getValue();
            // The value returned by fatal is thrown here, so run never returns normally after a
            // syntax error.
            throw ctx.reporter().fatal("Syntax error: expected "
                    + (expected instanceof Nonterminal ? ((Nonterminal) expected).getName() : expected) + ", found " + found,
                    found.position());
        }
        // Any other kind of result is reported at the position of the first token.
        throw ctx.reporter().fatal("Syntax error", ((Token) tokens.head()).position());
    }

    private Parser() {
        instance = this;
    }
}
