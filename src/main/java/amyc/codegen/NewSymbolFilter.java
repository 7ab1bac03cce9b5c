package amyc.codegen;

import amyc.ast.FunDef;
import amyc.ast.Identifier;
import amyc.ast.Tree;
import amyc.constraint.SymbolTable;

import scala.aj;
import scala.g.e;
import scala.j;

// Compiles the function definitions of a module whose full names are not built in
public final class NewSymbolFilter extends e implements aj {
    private final SymbolTable env;
    private final Identifier symbol;

    /**
     * accepts and transform must agree. Non-functions and built-in names are handed to the
     * fallback k.
     */
    public final Object transform(Tree tr, j k) {
        Tree tr2 = tr;
        if (tr2 instanceof FunDef) {
            FunDef fd = (FunDef) tr2;

            // Non-built-in function definitions compile as ordinary functions, never as main.
            if (!(Names.instance.builtInNames().b(Names.instance.fullName(symbol, (Identifier) fd.name())))) {
                return CodeGenerator.compileFunction(fd, symbol, false, env);
            }
        }

        return k.apply(tr);
    }

    public final boolean accepts(Tree tr) {
        Tree tr2 = tr;
        if (tr2 instanceof FunDef) {
            FunDef fd = (FunDef) tr2;

            if (!(Names.instance.builtInNames().b(Names.instance.fullName(symbol, (Identifier) fd.name())))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean a_(Object o) {
        return accepts((Tree) o);
    }

    @Override
    public final Object a(Object o, j k) {
        return transform((Tree) o, k);
    }

    public NewSymbolFilter(SymbolTable env, Identifier symbol) {
        super();
        this.env = env;
        this.symbol = symbol;
    }
}
