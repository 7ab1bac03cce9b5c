package amyc.constraint;

import amyc.ast.Type;
import amyc.utils.Position;

import scala.I;
import scala.a.ak;
import scala.aj;
import scala.g.y;

/**
 * Equality between two types. lhs is the type found and rhs the type expected. origin is the
 * position reported if they cannot be unified.
 */
public class Constraint implements I, aj {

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
    public String e() {
        return "Constraint";
    }

    @Override
    public int r_() {
        // Must match the number of cases in a(int). Indices 0 to 2 are valid and any other throws
        // IndexOutOfBoundsException.
        return 3;
    }

    @Override
    public Object a(int i) {
        switch (i) {
            case 0:
                return lhs();
            case 1:
                return rhs();
            case 2:
                return origin();
            default:
                throw new IndexOutOfBoundsException(scala.g.h.a(i).toString());
        }
    }

    @Override
    public ak s_() {
        return y.a.c(this);
    }

    @Override
    public boolean a(Object o) {
        return o instanceof Constraint;
    }

    @Override
    public int hashCode() {
        return y.a.b(this);
    }

    @Override
    public String toString() {
        return y.a.a(this);
    }

    /**
     * Compares lhs, rhs and origin by value, so the same types at the same position make equal
     * constraints.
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
        // The final check lets the other object decline equality.
        return other.a(this);
    }

    public Constraint(Type lhs, Type rhs, Position origin) {
        this.lhs = lhs;
        this.rhs = rhs;
        this.origin = origin;
        I.c(this);
    }
}
