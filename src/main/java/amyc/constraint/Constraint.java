/*
 * Holds one typing constraint: the type a term was found to have (lhs), the type expected of it
 * (rhs), and the source position used when a mismatch is reported. It implements Scala's Product
 * protocol, so ScalaRunTime derives hashCode and toString from the three fields in order, while
 * equals compares them field by field. Fields are final and set only by the constructor.
 */
package amyc.constraint;

import amyc.ast.Type;
import amyc.utils.Position;

import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import scala.runtime.ScalaRunTime$;

public class Constraint implements Product, Serializable {

    private final Type lhs;
    private final Type rhs;
    private final Position origin;

    public Type lhs() {
        return this.lhs;
    }

    public Type rhs() {
        return this.rhs;
    }

    public Position origin() {
        return this.origin;
    }

    @Override
    public String productPrefix() {
        return "Constraint";
    }

    @Override
    public int productArity() {
        // Must match the number of cases in productElement(int). Indices 0 to 2 are valid and any other throws
        // IndexOutOfBoundsException.
        return 3;
    }

    /**
     * The order here (lhs, rhs, origin) is the order ScalaRunTime uses for hashCode, for toString
     * and for productIterator, so reordering cases changes all three.
     */
    @Override
    public Object productElement(int i) {
        switch (i) {
            case 0:
                return lhs();
            case 1:
                return rhs();
            case 2:
                return origin();
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(i).toString());
        }
    }

    @Override
    public Iterator productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof Constraint;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    /**
     * Each field is compared null-safely: two null fields count as equal, and one null field
     * against a non-null one makes the constraints unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Constraint)) {
            return false;
        }
        Constraint other = (Constraint) o;
        Type ownLhs = lhs();
        Type otherLhs = other.lhs();
        if (ownLhs == null ? otherLhs != null : !ownLhs.equals(otherLhs)) {
            return false;
        }
        Type ownRhs = rhs();
        Type otherRhs = other.rhs();
        if (ownRhs == null ? otherRhs != null : !ownRhs.equals(otherRhs)) {
            return false;
        }
        Position ownOrigin = origin();
        Position otherOrigin = other.origin();
        if (ownOrigin == null ? otherOrigin != null : !ownOrigin.equals(otherOrigin)) {
            return false;
        }
        // canEqual is asked last and on the other object, so a subclass that narrows canEqual can
        // refuse equality and keep equals symmetric.
        return other.canEqual(this);
    }

    public Constraint(Type lhs, Type rhs, Position origin) {
        this.lhs = lhs;
        this.rhs = rhs;
        this.origin = origin;
        // Runs the Product trait's initializer once the fields are set.
        Product.$init$(this);
    }
}
