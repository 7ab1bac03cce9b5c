package amyc.constraint;

import amyc.ast.Definition;
import amyc.ast.Expr;
import amyc.ast.FunDef;
import amyc.ast.Identifier;
import amyc.ast.ParamDef;
import amyc.ast.TypeTree;
import amyc.utils.Context;

import java.io.Serializable;

import scala.A;
import scala.G;
import scala.a.bM;
import scala.a.d.C;
import scala.a.d.N;
import scala.aj;
import scala.p;

/**
 * Partial function over definitions. For a FunDef it collects and solves the body's constraints.
 * Every other definition is passed to after.
 */
public final class ConstraintCollector extends scala.g.e implements aj {
    private final Context reporter;

    private final SymbolTable env;
    private final scala.g.k varCache;
    private final scala.g.k termCache;

    public final Object a(Definition tt, scala.j after) {
        Object result;
        Definition tl = tt;

        if (tl instanceof FunDef) {
            FunDef ls = (FunDef) tl;
            C vars = ls.params();
            TypeTree tp = ls.returnType();
            Expr expr = ls.body();

            // maps each parameter name to its declared type
            N subst = ((bM) vars.b((scala.j & Serializable & aj) given0 -> {
                ParamDef vd2 = (ParamDef)given0;

                if (vd2 != null) {
                    Identifier x = (Identifier)vd2.name();
                    TypeTree some = vd2.typeTree();

                    // Parameter types come straight from their declared type trees and are never
                    // inferred.
                    return G.a.a(A.a.b(x), some.tpe());
                }
                throw new p(vd2);
            }, scala.a.d.D.a.d())).a(A.a.f());

            // checks the body against the declared return type
            ConstraintGenerator.INSTANCE.unifyAll(ConstraintGenerator.INSTANCE.collect(expr, tp.tpe(), subst, env, varCache, termCache), reporter, varCache);
            // A FunDef yields scala.g.g.a once its constraints are solved.
            result = scala.g.g.a;
        } else {
            result = after.apply(tl);
        }
    
        return result;
    
    }

    /**
     * Must accept exactly what a handles as a FunDef, since a_ delegates here.
     */
    public final boolean matches(Definition definition) { boolean result; Definition current = definition;

        if (current instanceof FunDef) {
            result = true;
        } else {
            result = false;
        }
        return result;
    
    }

    @Override
    public final boolean a_(Object o) {
        return matches((Definition) o);
    }

    @Override
    public final Object a(Object o, scala.j after) {
        return a((Definition) o, after);
    }

    public ConstraintCollector(Context reporter, SymbolTable env, scala.g.k varCache, scala.g.k termCache) { this.reporter = reporter; this.env = env; this.varCache = varCache; this.termCache = termCache; }

}
