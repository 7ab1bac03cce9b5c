package amyc.constraint;

import amyc.ast.Type;

/**
 * A case class constructor's signature: a call of it gives its parent type. index is the tag
 * that tells its values apart at run time, one per constructor.
 */
public class ClassSig extends Signature {
    private final Type parentType;
    private final int index;

    public ClassSig(scala.collection.immutable.List argTypes, Type parentType, int index) {
        super(argTypes);
        this.parentType = parentType;
        this.index = index;
    }

    public Type parentType() {
        return this.parentType;
    }

    @Override
    public Type retType() {
        return this.parentType;
    }

    public int index() {
        return this.index;
    }

    @Override
    public String productPrefix() {
        return "ClassSig";
    }

    @Override
    public Object productElement(int i) {
        switch (i) {
            case 0:
                return argTypes();
            case 1:
                return parentType();
            case 2:
                return scala.runtime.BoxesRunTime.boxToInteger(index());
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(i).toString());
        }
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof ClassSig;
    }
}
