/*
 * Serves as the partial function that compileModule passes to collect: a function definition whose
 * module-qualified name is not among the built-in names yields its compiled WasmFunction, and
 * every other tree is skipped.
 */
package amyc.codegen;

import amyc.ast.FunDef;
import amyc.ast.Identifier;
import amyc.ast.Tree;
import amyc.constraint.SymbolTable;

import scala.Serializable;
import scala.runtime.AbstractPartialFunction;
import scala.Function1;

// Compiles the function definitions of a module whose full names are not built in
public final class NewSymbolFilter extends AbstractPartialFunction implements Serializable {
    private final SymbolTable env;
    private final Identifier symbol;

    /**
     * Compiles a matching definition as an ordinary function, not a main one; anything else is
     * passed to the fallback k.
     */
    public final Object transform(Tree tr, Function1 k) {
        Tree tr2 = tr;
        if (tr2 instanceof FunDef) {
            FunDef fd = (FunDef) tr2;

            if (!(Names.instance.builtInNames().contains(Names.instance.fullName(symbol, (Identifier) fd.name())))) {
                return CodeGenerator.compileFunction(fd, symbol, false, env);
            }
        }

        return k.apply(tr);
    }

    /**
     * Must apply the same test as transform, or collect would ask to compile trees that transform
     * rejects.
     */
    public final boolean accepts(Tree tr) {
        Tree tr2 = tr;
        if (tr2 instanceof FunDef) {
            FunDef fd = (FunDef) tr2;

            if (!(Names.instance.builtInNames().contains(Names.instance.fullName(symbol, (Identifier) fd.name())))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isDefinedAt(Object o) {
        // collect calls this first to decide whether to keep an element.
        return accepts((Tree) o);
    }

    @Override
    public final Object applyOrElse(Object o, Function1 k) {
        // Casts the element and produces the compiled function, falling back to k otherwise.
        return transform((Tree) o, k);
    }

    public NewSymbolFilter(SymbolTable env, Identifier symbol) {
        super();
        this.env = env;
        this.symbol = symbol;
    }
}
