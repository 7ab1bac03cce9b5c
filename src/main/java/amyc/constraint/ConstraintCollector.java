/*
 * Acts as a Scala partial function over module definitions that type-checks each function
 * definition as a side effect. For a FunDef it maps each parameter to its declared type, generates
 * constraints requiring the body to have the declared return type, and unifies them immediately,
 * reporting mismatches through the context; any other definition goes to the fallback. isDefinedAt
 * and applyOrElse both dispatch on FunDef, so List.collect with this function visits only
 * functions. The two LazyRef holders are shared with the generator's run, so the same factories
 * serve every definition.
 */
package amyc.constraint;

import amyc.ast.Definition;
import amyc.ast.Expr;
import amyc.ast.FunDef;
import amyc.ast.Identifier;
import amyc.ast.ParamDef;
import amyc.ast.TypeTree;
import amyc.utils.Context;

import java.io.Serializable;

import scala.Predef$;
import scala.Predef;
import scala.collection.TraversableOnce;
import scala.collection.immutable.List;
import scala.collection.immutable.Map;
import scala.MatchError;

public final class ConstraintCollector extends scala.runtime.AbstractPartialFunction implements scala.Serializable {
    private final Context reporter;

    private final SymbolTable env;
    /**
     * Holds the ConstraintFactory once ConstraintGenerator.factory creates it; termCache holds the
     * TypeVariableFactory.
     */
    private final scala.runtime.LazyRef varCache;
    private final scala.runtime.LazyRef termCache;

    public final Object collectOrElse(Definition definition, scala.Function1 after) {
        Object result;

        if (definition instanceof FunDef) {
            FunDef funDef = (FunDef) definition;
            List vars = funDef.params();
            TypeTree tp = funDef.returnType();
            Expr expr = funDef.body();

            // maps each parameter name to its declared type
            Map subst = ((TraversableOnce) ((scala.collection.TraversableLike) vars).map((scala.Function1 & Serializable & scala.Serializable) element -> {
                // A repeated parameter name keeps the type of its last occurrence, since toMap
                // overwrites earlier pairs with later ones.
                ParamDef param = (ParamDef)element;

                if (param != null) {
                    Identifier x = (Identifier)param.name();
                    TypeTree some = param.typeTree();

                    return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(x), some.tpe());
                }
                // Only a null element of the parameter list reaches this throw.
                throw new MatchError(param);
            }, scala.collection.immutable.List$.MODULE$.canBuildFrom())).toMap(Predef$.MODULE$.$conforms());

            // checks the body against the declared return type
            ConstraintGenerator.INSTANCE.unifyAll(ConstraintGenerator.INSTANCE.collect(expr, tp.tpe(), subst, env, varCache, termCache), reporter, varCache);
            // A FunDef yields BoxedUnit.UNIT once its constraints are solved.
            result = scala.runtime.BoxedUnit.UNIT;
        } else {
            // Inside List.collect this fallback is what skips the definition.
            result = after.apply(definition);
        }
    
        return result;
    
    }

    /**
     * Must accept exactly what applyOrElse handles as a FunDef, since isDefinedAt delegates here.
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
    public final boolean isDefinedAt(Object o) {
        return matches((Definition) o);
    }

    @Override
    public final Object applyOrElse(Object o, scala.Function1 after) {
        return collectOrElse((Definition) o, after);
    }

    public ConstraintCollector(Context reporter, SymbolTable env, scala.runtime.LazyRef varCache, scala.runtime.LazyRef termCache) { this.reporter = reporter; this.env = env; this.varCache = varCache; this.termCache = termCache; }

}
