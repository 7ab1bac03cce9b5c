/*
 * Keeps function and constructor signatures in two separate hash maps keyed by Identifier.
 * addFunction and addConstructor fill them, and getFunction and getConstructor read them back as a
 * Scala Option. A function and a constructor can therefore share an Identifier without clashing,
 * while adding under an existing key replaces the earlier signature.
 */
package amyc.constraint;

import java.util.HashMap;
import java.util.Map;

import amyc.ast.Identifier;

/**
 * The signatures of the program's functions and constructors, by the Identifier that name
 * analysis gave them.
 */
public class SymbolTable {
    private final Map<Identifier, FunctionSignature> functions = new HashMap<>();
    private final Map<Identifier, ClassSig> constructors = new HashMap<>();

    public void addFunction(Identifier name, FunctionSignature signature) {
        this.functions.put(name, signature);
    }

    public void addConstructor(Identifier name, ClassSig signature) {
        this.constructors.put(name, signature);
    }

    public scala.Option getFunction(Identifier name) {
        return option(this.functions.get(name));
    }

    public scala.Option getConstructor(Identifier name) {
        return option(this.constructors.get(name));
    }

    /**
     * A HashMap lookup gives null for a missing key, which becomes None; any stored signature
     * becomes Some.
     */
    private static scala.Option option(Object value) {
        return value == null ? scala.None$.MODULE$ : new scala.Some(value);
    }
}
