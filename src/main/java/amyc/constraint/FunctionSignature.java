/*
 * A function's entry in the SymbolTable: the argument types kept by Signature, the return type,
 * and the module that owns it. NameAnalyzer builds one per FunDef, with owner set to the module's
 * Identifier.
 */
package amyc.constraint;

import amyc.ast.Identifier;
import amyc.ast.Type;

/**
 * A function's signature, with the module that owns it.
 */
public class FunctionSignature extends Signature {
    private final Type retType;
    private final Identifier owner;

    public FunctionSignature(scala.collection.immutable.List argTypes, Type retType, Identifier owner) {
        super(argTypes);
        this.retType = retType;
        this.owner = owner;
    }

    @Override
    public Type retType() {
        return this.retType;
    }

    public Identifier owner() {
        return this.owner;
    }

    @Override
    public String productPrefix() {
        return "FunctionSignature";
    }

    /**
     * Gives the three fields in constructor order (argTypes, retType, owner), as a Scala case
     * class does. Any other index throws IndexOutOfBoundsException, with the index as its message.
     */
    @Override
    public Object productElement(int i) {
        switch (i) {
            case 0:
                return argTypes();
            case 1:
                return retType();
            case 2:
                return owner();
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(i).toString());
        }
    }

    /**
     * Admits only FunctionSignature instances, so a ClassSig is never a candidate for equality
     * with one.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof FunctionSignature;
    }
}
