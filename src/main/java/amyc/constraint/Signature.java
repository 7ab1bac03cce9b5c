package amyc.constraint;

import amyc.ast.Type;
import scala.Product;
import scala.collection.Iterator;
import scala.Serializable;
import scala.runtime.ScalaRunTime$;

/**
 * What a call is checked against: the types of its arguments and the type of its result.
 */
public abstract class Signature implements Product, Serializable {
    private final scala.collection.immutable.List argTypes;

    protected Signature(scala.collection.immutable.List argTypes) {
        this.argTypes = argTypes;
    }

    public scala.collection.immutable.List argTypes() {
        return this.argTypes;
    }

    public abstract Type retType();

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Iterator productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }
}
