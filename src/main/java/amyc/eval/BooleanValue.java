/*
 * Wraps one boolean as a runtime value of the interpreter and gives it Scala case-class behaviour:
 * product access with a single element, equality by flag, a hash derived from the flag, and
 * printing as the plain word true or false.
 */
package amyc.eval;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import scala.runtime.Statics;
import scala.runtime.ScalaRunTime$;

public class BooleanValue extends Value implements Product, Serializable {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
        Product.$init$(this);
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public String productPrefix() {
        return "BooleanValue";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int index) {
        switch (index) {
            case 0:
                // Index 0 is the only element, and the flag is boxed because the product interface
                // returns objects.
                return scala.runtime.BoxesRunTime.boxToBoolean(getValue());
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
        }
    }

    @Override
    public Iterator productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof BooleanValue;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with one of two constants chosen by the flag and finalizes over arity
        // 1, so equal flags always give equal hashes, in line with equals.
        return Statics.finalizeHash(Statics.mix(-889275714, getValue() ? 1231 : 1237), 1);
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BooleanValue) {
                BooleanValue that = (BooleanValue) other;
                // Two instances are equal only when their flags match and the other side's
                // canEqual accepts this; the interpreter's Equals case reaches this method for
                // boolean operands.
                if (this.getValue() == that.getValue() && that.canEqual(this)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
