package amyc.token;

import scala.collection.Iterator;
import scala.Serializable;

/**
 * A token with no fields, unlike StringLitToken. It reports the name "STRING", a count of zero
 * from productArity(), and no valid index for productElement(int).
 */
public class StringToken
extends Token
implements scala.Product, Serializable {
    @Override
    public String productPrefix() {
        return "STRING";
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
        return other instanceof StringToken;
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
        // Any two StringToken instances are equal, because there is no state to compare. The other
        // object's a(this) must also accept this one.
        boolean sameType = other instanceof StringToken;
        if (sameType) {
            StringToken stringToken = (StringToken)other;
            if (stringToken.canEqual(this)) return true;
        }
        return false;
    }

    public StringToken() {
        scala.Product.$init$(this);
    }
}
