package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * Wraps one body. Equality compares the bodies and asks the other side's a(Object), which accepts
 * any Rules.
 */
public class Rules implements scala.I, aj {

    private final scala.a.d.C body;

    public scala.a.d.C getBody() {
        return this.body;
    }

    public String e() {
        return "Rules";
    }

    public int r_() {
        // The arity 1 must match the single index that a(int) accepts.
        return 1;
    }

    public Object a(int index) {
        Object element;
        switch(index) {
            case 0:
                element = this.getBody();
                break;
            default:
                throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
        }

        return element;
    }

    public ak s_() {
        return scala.g.y.a.c(this);
    }

    public boolean a(Object other) {
        return other instanceof Rules;
    }

    public int hashCode() {
        return scala.g.y.a.b(this);
    }

    public String toString() {
        return scala.g.y.a.a(this);
    }

    public boolean equals(Object other) {
        boolean result;
        // The same instance is equal without comparing bodies.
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
                        scala.a.d.C thisBody = this.getBody();
                        scala.a.d.C thatBody = that.getBody();
                        // Two null bodies count as equal.
                        if(thisBody == null) {
                            if(thatBody != null) {
                                break mismatch;
                            }
                        } else if(!thisBody.equals(thatBody)) {
                            break mismatch;
                        }

                        // The other object must also accept this one, so the test runs from its
                        // side too.
                        if(that.a(this)) {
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

    public Rules(scala.a.d.C body) {
        this.body = body;
        scala.I.c(this);
    }
}
