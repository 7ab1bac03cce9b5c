/*
 * Scans each source text one character at a time in lex, picking a branch by the current
 * character: newline, other white space, line or block comment, word, digit run, quoted string, or
 * operator. Keywords and operators come from two static tables of token constructors, filled once
 * in the static initializer that also creates the single instance. run passes every (file, text)
 * pair through lex and joins the results so the stream carries one final EOFToken. Line and column
 * are tracked by hand so that every token and error gets a 1-based position.
 */
package amyc.token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import amyc.utils.Context;
import amyc.utils.Position;
import amyc.utils.Visitor;
import scala.Tuple2;

/**
 * Turns source texts into tokens. Each token is positioned at its first character; white space
 * and comments are skipped, and an unknown character is reported as an error at its position.
 * The tokens end with an EOFToken, which the grammar expects after the last module.
 */
public final class Lexer
extends Visitor {
    /**
     * Set by the private constructor, which the static initializer calls once, after both tables
     * are filled.
     */
    public static Lexer instance;

    /**
     * Only whole words are matched: a word is looked up here after it has been fully scanned, so
     * "iff" or "Int2" become identifiers, not keywords.
     */
    private static final Map<String, Supplier<Token>> KEYWORDS = new HashMap<>();

    // Operators and delimiters, longest first so that "==" is read before "=".
    private static final Map<String, Supplier<Token>> SYMBOLS = new LinkedHashMap<>();

    static {
        KEYWORDS.put("abstract", AbstractToken::new);
        KEYWORDS.put("Boolean", BooleanToken::new);
        KEYWORDS.put("case", CaseToken::new);
        KEYWORDS.put("class", ClassToken::new);
        KEYWORDS.put("def", DefToken::new);
        KEYWORDS.put("else", ElseToken::new);
        KEYWORDS.put("error", ErrorToken::new);
        KEYWORDS.put("extends", ExtendsToken::new);
        KEYWORDS.put("false", FalseToken::new);
        KEYWORDS.put("if", IfToken::new);
        KEYWORDS.put("Int", IntToken::new);
        KEYWORDS.put("match", MatchToken::new);
        KEYWORDS.put("object", ObjectToken::new);
        KEYWORDS.put("String", StringToken::new);
        KEYWORDS.put("true", TrueToken::new);
        KEYWORDS.put("Unit", UnitToken::new);
        KEYWORDS.put("val", ValToken::new);
        SYMBOLS.put("=>", RArrowToken::new);
        SYMBOLS.put("==", EqualsToken::new);
        SYMBOLS.put("<=", LessEqualsToken::new);
        SYMBOLS.put("&&", AndToken::new);
        SYMBOLS.put("||", OrToken::new);
        SYMBOLS.put("++", ConcatToken::new);
        SYMBOLS.put("=", EqSignToken::new);
        SYMBOLS.put("<", LessThanToken::new);
        SYMBOLS.put("+", PlusToken::new);
        SYMBOLS.put("-", MinusToken::new);
        SYMBOLS.put("*", TimesToken::new);
        SYMBOLS.put("/", DivToken::new);
        SYMBOLS.put("%", ModToken::new);
        SYMBOLS.put("!", BangToken::new);
        SYMBOLS.put("{", LBraceToken::new);
        SYMBOLS.put("}", RBraceToken::new);
        SYMBOLS.put("(", LParenToken::new);
        SYMBOLS.put(")", RParenToken::new);
        SYMBOLS.put(",", CommaToken::new);
        SYMBOLS.put(":", ColonToken::new);
        SYMBOLS.put(".", DotToken::new);
        SYMBOLS.put(";", SemicolonToken::new);
        SYMBOLS.put("_", UnderscoreToken::new);
        new Lexer();
    }

    /**
     * Lexes one source text, ending with an EOFToken at its end. Errors go to the context's
     * reporter, and lexing goes on after them.
     */
    public ArrayList<Token> lex(Context ctx, String file, String text) {
        ArrayList<Token> tokens = new ArrayList<>();
        int i = 0;
        int line = 1;
        int lineStart = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Computed before any branch moves i, so each token and error points at its first
            // character.
            Position pos = new Position(file, line, i - lineStart + 1);
            int start = i;
            Token token = null;
            if (c == '\n') {
                // Newlines are handled apart from other white space so that the line count and
                // lineStart stay correct.
                i++;
                line++;
                lineStart = i;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else if (text.startsWith("//", i)) {
                while (i < text.length() && text.charAt(i) != '\n') i++;
            } else if (text.startsWith("/*", i)) {
                // A missing close marker reports one error and treats the rest of the text as
                // comment; setting end to length - 2 makes the loop below stop exactly at the end
                // of the text.
                int end = text.indexOf("*/", i + 2);
                if (end < 0) {
                    ctx.reporter().error("Unclosed comment", pos);
                    end = text.length() - 2;
                }
                // Newlines inside the comment are still counted; otherwise every later position
                // would be off by those lines.
                for (; i < end + 2; i++) {
                    if (text.charAt(i) == '\n') {
                        line++;
                        lineStart = i + 1;
                    }
                }
            } else if (Character.isLetter(c)) {
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
                // A word may go on with digits and underscores but must start with a letter, so a
                // lone "_" falls through to the symbol table.
                String word = text.substring(start, i);
                Supplier<Token> keyword = KEYWORDS.get(word);
                token = keyword != null ? keyword.get() : new IdentifierToken(word);
            } else if (Character.isDigit(c)) {
                while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
                try {
                    // A digit run above Integer.MAX_VALUE, such as 2147483648, fails parseInt. The
                    // error is reported, no token is made, and i already sits after the digits, so
                    // scanning goes on.
                    token = new IntLitToken(Integer.parseInt(text.substring(start, i)));
                } catch (NumberFormatException e) {
                    ctx.reporter().error("Integer literal out of range", pos);
                }
            } else if (c == '"') {
                int end = i + 1;
                while (end < text.length() && text.charAt(end) != '"' && text.charAt(end) != '\n') end++;
                // The literal ends at the next quote on the same line, and its text is taken as
                // written, with no escape handling. If a newline or the end of the text comes
                // first, i stops there, so the next pass still counts that newline.
                if (end < text.length() && text.charAt(end) == '"') {
                    token = new StringLitToken(text.substring(i + 1, end));
                    i = end + 1;
                } else {
                    ctx.reporter().error("Unclosed string literal", pos);
                    i = end;
                }
            } else {
                // Entries are tried in insertion order and only the first match is used, because
                // later entries are skipped once token is set; this is why "<=" wins over "<".
                for (Map.Entry<String, Supplier<Token>> symbol : SYMBOLS.entrySet()) {
                    if (token == null && text.startsWith(symbol.getKey(), i)) {
                        token = symbol.getValue().get();
                        i += symbol.getKey().length();
                    }
                }
                if (token == null) {
                    // Skipping just one character lets lexing continue, so each bad character gets
                    // its own error.
                    ctx.reporter().error("Invalid character: " + c, pos);
                    i++;
                }
            }
            if (token != null) {
                token.setPos(pos);
                tokens.add(token);
            }
        }
        // Placed just past the last character, on the last line counted.
        tokens.add((Token) new EOFToken().setPos(new Position(file, line, i - lineStart + 1)));
        return tokens;
    }

    /**
     * The input is a list of (file name, text) pairs; the output is one list of all their tokens,
     * in order, with only the last file's EOFToken.
     */
    @Override
    public Object run(Context ctx, Object input) {
        ArrayList<Token> tokens = new ArrayList<>();
        ((scala.collection.immutable.List) input).foreach((scala.Function1) source -> {
            // Drops the previous file's trailing EOFToken before the next file's tokens are
            // appended. With an empty input list nothing is lexed, and the result has no EOFToken
            // at all.
            if (!tokens.isEmpty()) tokens.remove(tokens.size() - 1);
            return tokens.addAll(this.lex(ctx, (String) ((Tuple2) source)._1(), (String) ((Tuple2) source)._2()));
        });
        // Copied into an immutable Scala list, which is the form the parser stage casts its input
        // to.
        return scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(tokens.toArray()));
    }

    private Lexer() {
        instance = this;
    }
}
