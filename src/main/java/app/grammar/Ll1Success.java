package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * Returned by checkGrammar when no conflict is thrown. It has no fields, so every instance equals
 * every other, and isLl1 relies on that.
 */
public class Ll1Success extends Conflict implements scala.I, aj {
    @Override
    public String toString() {
        return "The grammar is LL(1)";
    }

    @Override
    public String e() {
        return "InLL1";
    }

    /**
     * Zero elements, so a(int) throws for every index.
     */
    @Override
    public int r_() {
        return 0;
    }

    @Override
    public Object a(final int x) {
        throw new IndexOutOfBoundsException(scala.g.h.a(x).toString());
    }

    @Override
    public ak s_() {
        return scala.g.y.a.c(this);
    }

    @Override
    public boolean a(final Object x) {
        return x instanceof Ll1Success;
    }

    @Override
    public int hashCode() {
        return scala.g.y.a.b(this);
    }

    @Override
    public boolean equals(final Object x) {
        final boolean var2;
        if (x instanceof Ll1Success) {
            var2 = true;
        } else {
            var2 = false;
        }

        return var2 && ((Ll1Success) x).a(this);
    }

    public Ll1Success() {
        scala.I.c(this);
    }
}
