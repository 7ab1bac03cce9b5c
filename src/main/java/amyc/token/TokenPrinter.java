/*
 * Prints a token sequence, one line per token. run casts its input to a Seq and passes it to
 * traverse, which turns it into a list and calls printNode on each element. The ctx argument is
 * passed along but never read. One instance is built when the class loads.
 */
package amyc.token;

import java.io.Serializable;

import amyc.utils.Context;
import amyc.utils.Visitor;
import scala.collection.Seq;
import scala.StringContext;

public final class TokenPrinter
extends Visitor {
    public static TokenPrinter instance;

    static {
        new TokenPrinter();
    }

    public void traverse(Context ctx, Seq tokens) {
        tokens.toList().foreach((scala.Function1 & Serializable & scala.Serializable) token -> {
            TokenPrinter.printNode((Token) token);
            return scala.runtime.BoxedUnit.UNIT;
        });
    }

    @Override
    public Object run(Context ctx, Object input) {
        // Any input that is not a Seq fails here with ClassCastException, and each element must be
        // a Token for the cast in traverse.
        this.traverse(ctx, (Seq) input);
        return scala.runtime.BoxedUnit.UNIT;
    }

    // Prints the token followed by its position in parentheses.
    public static final void printNode(Token t) {
        scala.Predef$.MODULE$.println(new StringContext(scala.Predef$.MODULE$.wrapRefArray(new String[]{"", "(", ")"}))
                .s(scala.Predef$.MODULE$.genericWrapArray((Object) new Object[]{t, t.position().describe()})));
    }

    private TokenPrinter() {
        instance = this;
    }
}
