/*
 * Wraps one int literal in a token that behaves like a Scala case class. The Scala runtime builds
 * toString and hashCode from productPrefix and productElement, so new IntLitToken(42) prints as
 * INTLIT(42), and two tokens with the same int hash alike. equals compares the raw ints and
 * requires both sides' canEqual to agree, so it stays consistent with hashCode.
 */
package amyc.token;

import app.grammar.Typed;
import scala.collection.Iterator;
import scala.Serializable;

/**
 * A token that carries one int value. productArity() reports 1, and productElement(0) returns that value.
 */
public class IntLitToken
extends Token
implements Typed,
scala.Product,
Serializable {
    private final int value;

    @Override
    public Object getType() {
        return Typed.super.getType();
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String productPrefix() {
        return "INTLIT";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        Integer boxed;
        switch (n) {
            case 0: {
                // productElement must return an Object, so the int is boxed here; a value of 7
                // becomes an Integer 7, which the runtime then uses for hashing and printing.
                boxed = scala.runtime.BoxesRunTime.boxToInteger(this.getValue());
                break;
            }
            default: {
                // Only index 0 is valid, to match productArity() returning 1. Any other n throws.
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(n).toString());
            }
        }
        return boxed;
    }

    @Override
    public Iterator productIterator() {
        return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        // Accepts any IntLitToken, including subclasses; equals calls this on the other object, so
        // a subclass can refuse to be equal.
        return other instanceof IntLitToken;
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
        boolean result;
        // The same instance is equal at once, skipping the cast and the value check.
        if (this == other) {
            result = true;
            return result;
        }
        result = other instanceof IntLitToken;
        if (result) {
            IntLitToken intLitToken = (IntLitToken)other;
            // The values must be equal, and the other side's a(this) must also accept this one.
            if (this.getValue() == intLitToken.getValue() && intLitToken.canEqual(this)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    public IntLitToken(int value) {
        this.value = value;
        Typed.init(this);
        scala.Product.$init$(this);
    }
}
