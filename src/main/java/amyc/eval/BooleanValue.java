package amyc.eval;

import scala.I;
import scala.a.ak;
import scala.aj;
import scala.g.B;
import scala.g.y;

public class BooleanValue extends Value implements I, aj {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
        I.c(this);
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public String e() {
        return "BooleanValue";
    }

    @Override
    public int r_() {
        return 1;
    }

    @Override
    public Object a(int index) {
        switch (index) {
            case 0:
                return scala.g.h.a(getValue());
            default:
                // There is only one element, so any index other than 0 throws.
                throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
        }
    }

    @Override
    public ak s_() {
        return y.a.c(this);
    }

    @Override
    public boolean a(Object other) {
        return other instanceof BooleanValue;
    }

    @Override
    public int hashCode() {
        return B.c(B.a(-889275714, getValue() ? 1231 : 1237), 1);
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
                // Two values are equal only when they hold the same boolean and the other side
                // accepts this one, which every BooleanValue does.
                if (this.getValue() == that.getValue() && that.a(this)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
