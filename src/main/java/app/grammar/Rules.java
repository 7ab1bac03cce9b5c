/*
 * Value type holding a single body list, exposed to Scala as a one-element Product named Rules.
 * hashCode and toString come from ScalaRunTime over that element, and an identity shortcut
 * precedes the body comparison in equals.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

/**
 * Wraps one body. Equality compares the bodies and asks the other side's canEqual(Object), which accepts
 * any Rules.
 */
public class Rules implements scala.Product, Serializable {

    /**
     * May be null; equals treats two null bodies as equal.
     */
    private final scala.collection.immutable.List body;

    public scala.collection.immutable.List getBody() {
        return this.body;
    }

    public String productPrefix() {
        return "Rules";
    }

    public int productArity() {
        // The arity 1 must match the single index that productElement(int) accepts.
        return 1;
    }

    /**
     * Index 0 is the only valid one; any other throws IndexOutOfBoundsException with the index as
     * its message.
     */
    public Object productElement(int index) {
        Object element;
        switch(index) {
            case 0:
                element = this.getBody();
                break;
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
        }

        return element;
    }

    public Iterator productIterator() {
        return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    public boolean canEqual(Object other) {
        return other instanceof Rules;
    }

    public int hashCode() {
        // Built from the product element, so Rules with equal bodies hash alike, consistent with
        // equals.
        return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
    }

    public String toString() {
        // Prints the prefix and the element, e.g. Rules(List(a, b)) for a body of a and b.
        return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
    }

    public boolean equals(Object other) {
        boolean result;
        // The same object is equal without reading the body.
        if(this != other) {
            done: {
                boolean sameType;
                if(other instanceof Rules) {
                    sameType = true;
                } else {
                    sameType = false;
                }

                if(sameType) {
                    mismatch: {
                        Rules that = (Rules)other;
                        scala.collection.immutable.List thisBody = this.getBody();
                        scala.collection.immutable.List thatBody = that.getBody();
                        // A null body matches only a null body; otherwise List.equals compares
                        // elements in order.
                        if(thisBody == null) {
                            if(thatBody != null) {
                                break mismatch;
                            }
                        } else if(!thisBody.equals(thatBody)) {
                            break mismatch;
                        }

                        // Reached only when the bodies agree; a false here falls through to result
                        // = false.
                        if(that.canEqual(this)) {
                            result = true;
                            break done;
                        }
                    }
                }

                result = false;
            }
        } else {
            result = true;
        }

        return result;
    }

    public Rules(scala.collection.immutable.List body) {
        this.body = body;
        scala.Product.$init$(this);
    }
}
