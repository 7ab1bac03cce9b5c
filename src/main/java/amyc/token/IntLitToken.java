package amyc.token;

import app.grammar.Typed;
import scala.a.ak;
import scala.aj;

/**
 * A token that carries one int value. r_() reports 1, and a(0) returns that value.
 */
public class IntLitToken
extends Token
implements Typed,
scala.I,
aj {
    private final int value;

    @Override
    public Object getType() {
        return Typed.super.getType();
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String e() {
        return "INTLIT";
    }

    @Override
    public int r_() {
        return 1;
    }

    @Override
    public Object a(int n) {
        Integer boxed;
        switch (n) {
            case 0: {
                boxed = scala.g.h.a(this.getValue());
                break;
            }
            default: {
                // Only index 0 is valid, to match r_() returning 1. Any other n throws.
                throw new IndexOutOfBoundsException(scala.g.h.a(n).toString());
            }
        }
        return boxed;
    }

    @Override
    public ak s_() {
        return scala.g.y.a.c(this);
    }

    @Override
    public boolean a(Object other) {
        return other instanceof IntLitToken;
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
        boolean result;
        // The same reference is equal at once, before any values are compared.
        if (this == other) {
            result = true;
            return result;
        }
        result = other instanceof IntLitToken;
        if (result) {
            IntLitToken intLitToken = (IntLitToken)other;
            // The values must be equal, and the other side's a(this) must also accept this one.
            if (this.getValue() == intLitToken.getValue() && intLitToken.a(this)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    public IntLitToken(int value) {
        // The value is assigned before Typed.init and scala.I.c run.
        this.value = value;
        Typed.init(this);
        scala.I.c(this);
    }
}
