package amyc.token;

import scala.a.ak;
import scala.aj;

/**
 * A token with no fields. It reports the name "DIV", a count of zero from r_(), and no valid index
 * for a(int).
 */
public class DivToken
extends Token
implements scala.I, aj {
    @Override
    public String e() {
        return "DIV";
    }

    @Override
    public int r_() {
        return 0;
    }

    @Override
    public Object a(int n) {
        switch (n) {
            default: {
                // Every index is out of range because r_() is 0, so this always throws.
                throw new IndexOutOfBoundsException(scala.g.h.a(n).toString());
            }
        }
    }

    @Override
    public ak s_() {
        return scala.g.y.a.c(this);
    }

    @Override
    public boolean a(Object other) {
        return other instanceof DivToken;
    }

    @Override
    public int hashCode() {
        return scala.g.y.a.b(this);
    }

    @Override
    public String toString() {
        return scala.g.y.a.a(this);
    }

    @Override
    public boolean equals(Object other) {
        // Any two DivToken instances are equal, because there is no state to compare. The other
        // object's a(this) must also accept this one.
        boolean sameType = other instanceof DivToken;
        if (sameType) {
            DivToken divToken = (DivToken)other;
            if (divToken.a(this)) return true;
        }
        return false;
    }

    public DivToken() {
        scala.I.c(this);
    }
}
