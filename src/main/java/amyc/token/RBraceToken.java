package amyc.token;

import scala.collection.Iterator;
import scala.Serializable;

/**
 * A token with no fields. It reports the name "RBRACE", a count of zero from productArity(), and no valid
 * index for productElement(int).
 */
public class RBraceToken
extends Token
implements scala.Product, Serializable {
    @Override
    public String productPrefix() {
        return "RBRACE";
    }

    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(int n) {
        switch (n) {
            default: {
                // Every index is out of range because productArity() is 0, so this always throws.
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(n).toString());
            }
        }
    }

    @Override
    public Iterator productIterator() {
        return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof RBraceToken;
    }

    @Override
    public int hashCode() {
        return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object other) {
        // Any two RBraceToken instances are equal, because there is no state to compare. The other
        // object's a(this) must also accept this one.
        boolean sameType = other instanceof RBraceToken;
        if (sameType) {
            RBraceToken rBraceToken = (RBraceToken)other;
            if (rBraceToken.canEqual(this)) return true;
        }
        return false;
    }

    public RBraceToken() {
        scala.Product.$init$(this);
    }
}
