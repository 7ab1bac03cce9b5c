/*
 * Pairs a constructor Identifier with the list of argument values it was applied to, and prints
 * them in call syntax.
 */
package amyc.eval;

import amyc.ast.Identifier;

/**
 * A value built by a case class constructor, with its argument values.
 */
public class CaseClassValue extends Value {
    private final Identifier constructor;
    private final scala.collection.immutable.List args;

    public CaseClassValue(Identifier constructor, scala.collection.immutable.List args) {
        this.constructor = constructor;
        this.args = args;
    }

    public Identifier constructor() {
        return this.constructor;
    }

    public scala.collection.immutable.List args() {
        return this.args;
    }

    @Override
    public String toString() {
        // Each argument prints through its own toString, so name Pair with IntValue 1 and 2 gives
        // "Pair(1, 2)", and no arguments give "Pair()".
        return this.args.mkString(this.constructor.name() + "(", ", ", ")");
    }
}
