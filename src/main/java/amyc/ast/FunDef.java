package amyc.ast;

import java.io.Serializable;

import scala.aj;

public class FunDef extends Definition {
    private final Object name;
    private final scala.a.d.C params;
    private final TypeTree returnType;
    private final Expr body;

    public FunDef(TreeModule module, Object name, scala.a.d.C params, TypeTree returnType, Expr body) {
        this.name = name;
        this.params = params;
        this.returnType = returnType;
        this.body = body;
    }

    public Object name() {
        return this.name;
    }

    public scala.a.d.C params() {
        return this.params;
    }

    public TypeTree returnType() {
        return this.returnType;
    }

    public Expr body() {
        return this.body;
    }

    public scala.a.d.C paramNames() {
        return (scala.a.d.C) this.params.b((scala.j & Serializable & aj) param -> ((ParamDef) param).name(), scala.a.d.D.a.d());
    }
}
