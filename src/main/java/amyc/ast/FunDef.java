/*
 * A function definition: its parameters, declared return type and body expression. Its names are
 * Strings or Identifiers, depending on which tree the FunDef belongs to.
 */
package amyc.ast;

import java.io.Serializable;


public class FunDef extends Definition {
    private final Object name;
    private final scala.collection.immutable.List params;
    private final TypeTree returnType;
    private final Expr body;

    public FunDef(TreeModule module, Object name, scala.collection.immutable.List params, TypeTree returnType, Expr body) {
        this.name = name;
        this.params = params;
        this.returnType = returnType;
        this.body = body;
    }

    public Object name() {
        return this.name;
    }

    public scala.collection.immutable.List params() {
        return this.params;
    }

    public TypeTree returnType() {
        return this.returnType;
    }

    public Expr body() {
        return this.body;
    }

    /**
     * Maps params to their names with Scala's List map, keeping their order, so parameter i's name
     * is element i. An empty parameter list gives an empty list.
     */
    public scala.collection.immutable.List paramNames() {
        return (scala.collection.immutable.List) ((scala.collection.TraversableLike) this.params).map((scala.Function1 & Serializable & scala.Serializable) param -> ((ParamDef) param).name(), scala.collection.immutable.List$.MODULE$.canBuildFrom());
    }
}
