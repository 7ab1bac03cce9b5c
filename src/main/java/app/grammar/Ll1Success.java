/*
 * Represents the no-conflict outcome of checkGrammar as a Conflict subtype shaped like a Scala
 * case object. Its product has no elements, equals holds for any two Ll1Success instances, and
 * hashCode comes from ScalaRunTime over that empty product, so equal instances hash alike. isLl1
 * relies on this equality when it compares a fresh instance with the returned one.
 */
package app.grammar;

import scala.collection.Iterator;
import scala.Serializable;

public class Ll1Success extends Conflict implements scala.Product, Serializable {
    @Override
    public String toString() {
        return "The grammar is LL(1)";
    }

    @Override
    public String productPrefix() {
        return "InLL1";
    }

    /**
     * Zero elements, so productElement(int) throws for every index.
     */
    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(final int x) {
        throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(x).toString());
    }

    @Override
    public Iterator productIterator() {
        return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object x) {
        return x instanceof Ll1Success;
    }

    @Override
    public int hashCode() {
        return scala.runtime.ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public boolean equals(final Object x) {
        final boolean var2;
        if (x instanceof Ll1Success) {
            var2 = true;
        } else {
            var2 = false;
        }

        return var2 && ((Ll1Success) x).canEqual(this);
    }

    public Ll1Success() {
        scala.Product.$init$(this);
    }
}
