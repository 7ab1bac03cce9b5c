package amyc.eval;

import amyc.ast.Identifier;

/**
 * A value built by a case class constructor, with its argument values.
 */
public class CaseClassValue extends Value {
    private final Identifier constructor;
    private final scala.a.d.C args;

    public CaseClassValue(Identifier constructor, scala.a.d.C args) {
        this.constructor = constructor;
        this.args = args;
    }

    public Identifier constructor() {
        return this.constructor;
    }

    public scala.a.d.C args() {
        return this.args;
    }

    @Override
    public String toString() {
        return this.args.a(this.constructor.name() + "(", ", ", ")");
    }
}
