package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * Wraps one body. Equality compares the bodies and asks the other side's a(Object), which accepts
 * any Sequence.
 */
public class Sequence implements scala.I, aj {

    private final scala.a.d.C body;

    public scala.a.d.C getBody() {
        return this.body;
    }

    public Sequence append(Expression sym) {
        // Builds a new Sequence. The body field is final and is not reassigned.
        return new Sequence((scala.a.d.C)this.getBody().b(sym, scala.a.d.D.a.d()));
    }

    public Alternatives prependSymbol(Expression sym) {
        // sym is wrapped in its own one-element Sequence before it goes into the Alternatives list
        // together with this.
        return new Alternatives(scala.a.d.D.a.c(scala.A.a.a((Object[])new Sequence[]{new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{sym})))})).d(this));
    }

    public Alternatives prepend(Sequence prefix) {
        return new Alternatives(scala.a.d.D.a.c(scala.A.a.a((Object[])new Sequence[]{prefix})).d(this));
    }

    public String e() {
        // Reports the name Symbols, not the class name.
        return "Symbols";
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
        return other instanceof Sequence;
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
                if(other instanceof Sequence) {
                    sameType = true;
                } else {
                    sameType = false;
                }

                if(sameType) {
                    mismatch: {
                        Sequence that = (Sequence)other;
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

    public Sequence(scala.a.d.C body) {
        this.body = body;
        scala.I.c(this);
    }
}
