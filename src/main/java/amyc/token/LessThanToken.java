package amyc.token;

import scala.a.ak;
import scala.aj;

/**
 * A token with no fields. It reports the name "LESSTHAN", a count of zero from r_(), and no valid
 * index for a(int).
 */
public class LessThanToken
extends Token
implements scala.I, aj {
    @Override
    public String e() {
        return "LESSTHAN";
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
        return other instanceof LessThanToken;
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
        // Any two LessThanToken instances are equal, because there is no state to compare. The
        // other object's a(this) must also accept this one.
        boolean sameType = other instanceof LessThanToken;
        if (sameType) {
            LessThanToken lessThanToken = (LessThanToken)other;
            if (lessThanToken.a(this)) return true;
        }
        return false;
    }

    public LessThanToken() {
        scala.I.c(this);
    }
}
