/*
 * Models a string-literal token as a Scala product with one component, its string value, so the
 * Scala runtime helpers can build the hash code, text form and element iterator from
 * productPrefix, productArity and productElement. Equality compares the stored strings, treating
 * two nulls as equal, and then asks the other token's canEqual. The type comes from the Typed
 * interface's default method.
 */
package amyc.token;

import app.grammar.Typed;
import scala.collection.Iterator;
import scala.Serializable;

/**
 * A token that carries one string value. productArity() reports 1, and productElement(0) returns that value.
 */
public class StringLitToken
extends Token
implements Typed,
scala.Product,
Serializable {
    private final String value;

    @Override
    public Object getType() {
        // Uses Typed's default implementation unchanged.
        return Typed.super.getType();
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String productPrefix() {
        return "STRINGLIT";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        String string;
        switch (n) {
            case 0: {
                string = this.getValue();
                break;
            }
            default: {
                // Only index 0 is valid, to match productArity() returning 1. Any other n throws.
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(n).toString());
            }
        }
        return string;
    }

    @Override
    public Iterator productIterator() {
        return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof StringLitToken;
    }

    @Override
    public int hashCode() {
        return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // The runtime helper joins the prefix and the elements, so a token holding abc prints as
        // STRINGLIT(abc).
        return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
            return result;
        }
        result = other instanceof StringLitToken;
        if (result) {
            StringLitToken stringLitToken = (StringLitToken)other;
            String thisValue = this.getValue();
            String otherValue = stringLitToken.getValue();
            // Values abc and abc match, so the result is the other token's canEqual(this). Two
            // null values also match. A null value against abc does not, so the result is false.
            if ((thisValue != null ? !thisValue.equals(otherValue) : otherValue != null) ? false : stringLitToken.canEqual(this)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    public StringLitToken(String value) {
        this.value = value;
        Typed.init(this);
        scala.Product.$init$(this);
    }
}
