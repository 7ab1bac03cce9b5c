package amyc.constraint;

import amyc.ast.Type;
import scala.I;
import scala.a.ak;
import scala.aj;
import scala.g.y;

/**
 * What a call is checked against: the types of its arguments and the type of its result.
 */
public abstract class Signature implements I, aj {
    private final scala.a.d.C argTypes;

    protected Signature(scala.a.d.C argTypes) {
        this.argTypes = argTypes;
    }

    public scala.a.d.C argTypes() {
        return this.argTypes;
    }

    public abstract Type retType();

    @Override
    public int r_() {
        return 3;
    }

    @Override
    public ak s_() {
        return y.a.c(this);
    }
}
