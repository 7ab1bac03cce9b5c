/*
 * Value type holding one body list of expressions, with builders that extend it or pair it with
 * another Sequence as Alternatives. Its Product prefix is Symbols, so printing shows
 * Symbols(List(...)) rather than the class name, and hashCode and toString come from ScalaRunTime
 * over the body.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

/**
 * Wraps one body. Equality compares the bodies and asks the other side's canEqual(Object), which accepts
 * any Sequence.
 */
public class Sequence implements scala.Product, Serializable {

    /**
     * May be null; equals treats two null bodies as equal, while append needs a non-null body.
     */
    private final scala.collection.immutable.List body;

    public scala.collection.immutable.List getBody() {
        return this.body;
    }

    /**
     * Returns a new Sequence with sym at the end and leaves this one as is; appending to a List
     * copies it, so the cost grows with length.
     */
    public Sequence append(Expression sym) {
        return new Sequence((scala.collection.immutable.List)((scala.collection.SeqLike) this.getBody()).$colon$plus(sym, scala.collection.immutable.List$.MODULE$.canBuildFrom()));
    }

    /**
     * The result lists this first, then a one-element Sequence holding sym.
     */
    public Alternatives prependSymbol(Expression sym) {
        return new Alternatives(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Sequence[]{new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{sym})))})).$colon$colon(this));
    }

    /**
     * The result lists this first, then prefix as given.
     */
    public Alternatives prepend(Sequence prefix) {
        return new Alternatives(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Sequence[]{prefix})).$colon$colon(this));
    }

    public String productPrefix() {
        return "Symbols";
    }

    public int productArity() {
        // The arity 1 must match the single index that productElement(int) accepts.
        return 1;
    }

    /**
     * Only index 0 is valid; others throw IndexOutOfBoundsException carrying the index.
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
        return other instanceof Sequence;
    }

    /**
     * Derived from the body element, so it agrees with equals.
     */
    public int hashCode() {
        return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
    }

    public String toString() {
        return scala.runtime.ScalaRunTime$.MODULE$._toString(this);
    }

    public boolean equals(Object other) {
        boolean result;
        // The same object is equal at once.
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
                        scala.collection.immutable.List thisBody = this.getBody();
                        scala.collection.immutable.List thatBody = that.getBody();
                        // A null body matches only a null body; otherwise List.equals compares
                        // elements pairwise in order.
                        if(thisBody == null) {
                            if(thatBody != null) {
                                break mismatch;
                            }
                        } else if(!thisBody.equals(thatBody)) {
                            break mismatch;
                        }

                        // A false canEqual drops out to result = false even though the bodies
                        // matched.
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

    public Sequence(scala.collection.immutable.List body) {
        this.body = body;
        scala.Product.$init$(this);
    }
}
