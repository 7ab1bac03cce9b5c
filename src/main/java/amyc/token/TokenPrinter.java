package amyc.token;

import java.io.Serializable;

import amyc.utils.Context;
import amyc.utils.Visitor;
import scala.a.d.aI;
import scala.aj;
import scala.am;

public final class TokenPrinter
extends Visitor {
    public static TokenPrinter instance;

    static {
        // The constructor stores itself in instance, so the field is set as soon as the class is
        // loaded.
        new TokenPrinter();
    }

    public void traverse(Context ctx, aI tokens) {
        // Each element is cast to Token and printed in iteration order. The lambda's result is
        // discarded.
        tokens.e_().c((scala.j & Serializable & aj) token -> {
            TokenPrinter.printNode((Token) token);
            return scala.g.g.a;
        });
    }

    @Override
    public Object run(Context ctx, Object input) {
        // The input must be an aI; anything else fails the cast with ClassCastException.
        this.traverse(ctx, (aI) input);
        return scala.g.g.a;
    }

    // Prints the token followed by its position in parentheses.
    public static final void printNode(Token t) {
        scala.A.a.d(new am(scala.A.a.a((Object[]) new String[]{"", "(", ")"}))
                .b(scala.A.a.a((Object) new Object[]{t, t.position().describe()})));
    }

    private TokenPrinter() {
        instance = this;
    }
}
