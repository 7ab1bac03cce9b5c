package amyc.constraint;

import amyc.ast.And;
import amyc.ast.BooleanLiteral;
import amyc.ast.Call;
import amyc.ast.CaseClassPattern;
import amyc.ast.Concat;
import amyc.ast.Div;
import amyc.ast.Equals;
import amyc.ast.ErrorExpr;
import amyc.ast.Expr;
import amyc.ast.IdPattern;
import amyc.ast.Identifier;
import amyc.ast.Ite;
import amyc.ast.IntLiteral;
import amyc.ast.LessEquals;
import amyc.ast.LessThan;
import amyc.ast.Let;
import amyc.ast.Literal;
import amyc.ast.LiteralPattern;
import amyc.ast.Match;
import amyc.ast.MatchCase;
import amyc.ast.Minus;
import amyc.ast.Mod;
import amyc.ast.ModuleDef;
import amyc.ast.Neg;
import amyc.ast.Not;
import amyc.ast.Or;
import amyc.ast.ParamDef;
import amyc.ast.Pattern;
import amyc.ast.Plus;
import amyc.ast.PrimitiveTypes;
import amyc.ast.Program;
import amyc.ast.Sequence;
import amyc.ast.StringLiteral;
import amyc.ast.Times;
import amyc.ast.Type;
import amyc.ast.UnitLiteral;
import amyc.ast.Variable;
import amyc.ast.WildcardPattern;
import amyc.utils.Context;
import amyc.utils.Position;
import amyc.utils.Visitor;

import java.io.Serializable;

import scala.A;
import scala.G;
import scala.I;
import scala.a.bM;
import scala.a.c.y;
import scala.a.d.C;
import scala.a.d.N;
import scala.a.d.aa;
import scala.a.m;
import scala.aj;
import scala.am;
import scala.aq;
import scala.i_2;

/**
 * Builds type-equality constraints for every function body and module expression, then solves them
 * by unification and reports each mismatch through the context's reporter. There is one shared
 * instance, created by the static initializer.
 */
public final class ConstraintGenerator extends Visitor {
    public static ConstraintGenerator INSTANCE;

    /**
     * Both caches are created fresh on each run, so every run gets its own constraint factory and
     * type-variable factory. The input is returned unchanged: this phase only reports errors. A
     * null pair makes it throw scala.p.
     */
    public aq run(Context ctx, aq input) {
        scala.g.k varCache = new scala.g.k();
        scala.g.k termCache = new scala.g.k();
        aq pair = input;
        if (pair != null) {
            Program program = (Program) pair.a();
            SymbolTable table = (SymbolTable) pair.b();
            // Modules are processed one after another, and an error in one module does not stop
            // the others.
            program.modules().c((scala.j & Serializable & aj) module -> {
                emitFor(this, ctx, table, varCache, termCache, (ModuleDef) module);
                return scala.g.g.a;
            });
            return input;
        }
        throw new scala.p(pair);
    }

    @Override
    public Object run(Context ctx, Object input) {
        return run(ctx, (aq) input);
    }

    /**
     * Lazily creates the constraint factory stored in varCache. Once it is set, the lock is
     * skipped.
     */
    private final ConstraintFactory factory(scala.g.k varCache) {
        if (varCache.a()) {
            return (ConstraintFactory)varCache.b();
        }
        return createFactory(varCache);
    }

    /**
     * Tests varCache again under the lock, so two threads cannot both install a factory.
     */
    private static final ConstraintFactory createFactory(scala.g.k varCache) { synchronized (varCache) {
         return varCache.a() ? (ConstraintFactory)varCache.b() : (ConstraintFactory)varCache.a(new ConstraintFactory());
      } }
    /**
     * Same lazy pattern for the type-variable factory, which is handed termCache itself when it is
     * built.
     */
    public final TypeVariableFactory getSolver(scala.g.k termCache) {
        if (termCache.a()) {
            return (TypeVariableFactory)termCache.b();
        }
        return createSolver(termCache);
    }

    private static final TypeVariableFactory createSolver(scala.g.k termCache) { synchronized (termCache) {
         return termCache.a() ? (TypeVariableFactory)termCache.b() : (TypeVariableFactory)termCache.a(new TypeVariableFactory(termCache));
      } }
    /**
     * lhs is the type the term has and rhs the type expected of it. unifyAll reports a mismatch as
     * "expected rhs, found lhs", so swapping the two arguments would swap the wording of every
     * error.
     */
    private final C singleConstraint(Type lhs, Expr term, Type rhs, scala.g.k varCache) { return scala.a.d.D.a.c(A.a.a((Object[]) new Constraint[]{factory(varCache).newConstraint(lhs, rhs, term.position())})); }

    /**
     * Returns a pair of constraints and bindings from names in the pattern to their types. A
     * literal is constrained against the scrutinee type and binds nothing. A wildcard adds
     * nothing. A name is bound to the scrutinee type without adding a constraint. A constructor
     * pattern recurses into its sub-patterns and ties its parent type to the scrutinee type.
     */
    private final aq visitCase(Pattern pat, Type scrutType, SymbolTable env, N substSoFar, scala.g.k varCache, scala.g.k termCache) {
        Pattern patTerm = pat;

        if (patTerm instanceof LiteralPattern) {
            LiteralPattern c = (LiteralPattern) patTerm;
            Literal o = c.literal();
            // literal
            return new aq(collect(o, scrutType, substSoFar, env, varCache, termCache), A.a.b().a(aa.a));
        } else if (patTerm instanceof WildcardPattern) {
            return new aq(aa.a, A.a.b().a(aa.a));
        } else if (patTerm instanceof IdPattern) {
            IdPattern p = (IdPattern) patTerm;
            Identifier name = (Identifier) p.name();
            return new aq(aa.a, A.a.b().a(A.a.a((Object[]) new aq[]{G.a.a(A.a.b(name), scrutType)})));
        } else if (patTerm instanceof CaseClassPattern) {
            CaseClassPattern u = (CaseClassPattern) patTerm;
            Identifier idt = (Identifier) u.constructor();
            C subPatt = u.args();

            // The constructor's signature gives the type expected at each argument position and
            // the parent type.
            ClassSig converter = (ClassSig) env.getConstructor(idt).c();

            // Each sub-pattern is paired with the constructor argument type at its position and
            // checked against that type, not against the scrutinee type.
            aq unzipped = ((y)((C)subPatt.a((m)converter.argTypes(), scala.a.d.D.a.d())).b(
                ((scala.k & Serializable & aj) (acase, atype) ->
                    visitCase((Pattern) acase, (Type) atype, env, substSoFar, varCache, termCache)).tupled(),
                scala.a.d.D.a.d())
            ).i(A.a.f());
            // A null result throws scala.p.
            if (unzipped == null) {
                throw new scala.p(unzipped);
            }

            C scrutTypes = (C)unzipped.a();
            C substLists = (C)unzipped.b();

            // The parent type is the found side and the scrutinee type the expected side. The
            // error position is the whole pattern.
            Constraint constraint = factory(varCache).newConstraint(converter.parentType(), scrutType, pat.position());

            // Merges the sub-pattern results into one constraint list, with the parent constraint
            // added, and one binding map.
            return new aq(((C)scrutTypes.j(A.a.f())).d(constraint),
                          ((bM)substLists.j(A.a.f())).a(A.a.f()));
        } else {
            throw new scala.p(patTerm);
        }
    }

    /**
     * Returns constraints stating that term has type tpe. Free names are typed through subst. Each
     * node adds a constraint of its own result type against tpe, then recurses with the types its
     * operands need. Example: x + 1 expected as T gives [Int = T, subst(x) = Int, Int = Int].
     */
    public final C collect(Expr term, Type tpe, N subst, SymbolTable env, scala.g.k varCache, scala.g.k termCache) {
        N substSoFar = subst;

        // The loop only serves ErrorExpr, which retries on its message instead of recursing. Every
        // other branch returns.
        while (true) {
            Expr exp = term;

            if (exp instanceof Variable) {
                Variable variable = (Variable) exp;
                Identifier nm = (Identifier) variable.name();
                // subst holds parameters, let-bound names and pattern-bound names. A variable's
                // type comes only from there.
                Type newTpe = (Type)substSoFar.apply(nm);
                return singleConstraint(newTpe, term, tpe, varCache);
            } else if (exp instanceof IntLiteral) {
                return singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache); // integer literal
            } else if (exp instanceof BooleanLiteral) {
                return singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache); // boolean literal
            } else if (exp instanceof StringLiteral) {
                return singleConstraint(PrimitiveTypes.INSTANCE.stringType(), term, tpe, varCache); // string literal
            } else if (exp instanceof UnitLiteral) {
                return singleConstraint(PrimitiveTypes.INSTANCE.unitType(), term, tpe, varCache); // UNIT literal
            } else if (exp instanceof Plus) {
                Plus plus = (Plus) exp;
                Expr lhs = plus.lhs();
                Expr rhs = plus.rhs();
                // lhs and rhs must be Int
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)
                       .a((scala.a.A) collect(lhs, PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(rhs, PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Minus) {
                Minus minus = (Minus) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache) // the result of [-] is integer
                       .a((scala.a.A) collect(minus.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(minus.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Times) {
                Times times = (Times) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache) // the result of [*] is integer
                       .a((scala.a.A) collect(times.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(times.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Div) {
                Div div = (Div) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache) // the result of [/] is integer
                       .a((scala.a.A) collect(div.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(div.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Mod) {
                Mod mod = (Mod) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache) // the result of [%] is integer
                       .a((scala.a.A) collect(mod.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(mod.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());
                
             } else if (exp instanceof LessThan) {
                LessThan l = (LessThan) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // the result of [<] is boolean
                       .a((scala.a.A) collect(l.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d())) // Expecting int as subterm, generating constraints recursively
                       .a((scala.a.A) collect(l.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof LessEquals) {
                LessEquals lc = (LessEquals) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // the result of [<=] is boolean
                       .a((scala.a.A) collect(lc.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d())) // Expecting int as subterm, generating constraints recursively
                       .a((scala.a.A) collect(lc.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof And) {
                And and = (And) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // the result of [&&] is boolean
                       .a((scala.a.A) collect(and.lhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d())) // Expecting boolean as subterm, generating constraints recursively
                       .a((scala.a.A) collect(and.rhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Or) {
                Or or = (Or) exp;
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // the result of [||] is boolean
                       .a((scala.a.A) collect(or.lhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d())) // Expecting boolean as subterm, generating constraints recursively
                       .a((scala.a.A) collect(or.rhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Equals) {
                Equals leq = (Equals) exp;
                // Operands of == may have any type, but both are checked against one fresh type
                // variable, so they must agree with each other.
                TypeVariable g = getSolver(termCache).fresh();
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // the result of [==] is boolean
                       .a((scala.a.A) collect(leq.lhs(), g, substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(leq.rhs(), g, substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Concat) {
                Concat concat = (Concat) exp;
                // concat takes two strings and produces one string
                return (C) ((C) singleConstraint(PrimitiveTypes.INSTANCE.stringType(), term, tpe, varCache)
                       .a((scala.a.A) collect(concat.lhs(), PrimitiveTypes.INSTANCE.stringType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(concat.rhs(), PrimitiveTypes.INSTANCE.stringType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Not) {
                Not not = (Not) exp;
                return (C) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache) // ! boolean
                       .a((scala.a.A) collect(not.expr(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Neg) {
                Neg neg = (Neg) exp;
                return (C) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache) // - integer
                       .a((scala.a.A) collect(neg.expr(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Call) {
                Call cal = (Call) exp;
                // Extracting arguments from the call
                Identifier qname = (Identifier) cal.qname();
                C args = cal.args();

                // lookup of the function, or else the constructor, in the symbol table
                I lookup = (I) env.getFunction(qname).b((i_2 & Serializable & aj) () -> env.getConstructor(qname)).c();

                // A function is looked up before a constructor of the same name. The return type
                // is matched against tpe, and each argument is checked against the parameter type
                // at its position.
                return (C) singleConstraint(((Signature) lookup).retType(), term, tpe, varCache) // the return type of the function
                    .a((scala.a.A) ((C) args.a((m) ((Signature) lookup).argTypes(), scala.a.d.D.a.d()))
                          .c(
                            (scala.j & Serializable & aj) pair -> {
                                aq aqPair = (aq)pair;
                                if (aqPair != null) {
                                    Expr expression = (Expr)aqPair.a();
                                    Type argType = (Type)aqPair.b();
                                    return (C)collect(expression, argType, substSoFar, env, varCache, termCache);
                                }
                                throw new scala.p(aqPair);
                            }, scala.a.d.D.a.d()),
                        scala.a.d.D.a.d());

            } else if (exp instanceof Sequence) {
                Sequence seq = (Sequence) exp;
                // The value of the first expression is discarded. It gets a fresh variable that
                // nothing else uses, so any type is accepted there. Only the second part must have
                // tpe.
                TypeVariable tt = getSolver(termCache).fresh();
                return (C) collect(seq.first(), tt, substSoFar, env, varCache, termCache)
                       .a((scala.a.A) collect(seq.second(), tpe, substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Let) {
                Let ls = (Let) exp;
                ParamDef vd = ls.paramDef();
                Identifier vNm = (Identifier) vd.name();
                Type vTp = vd.typeTree().tpe();
                Expr df = ls.value();
                Expr in = ls.body();

                // the value must have the declared type
                return (C) collect(df, vTp, substSoFar, env, varCache, termCache)
                       .a((scala.a.A) collect(in, tpe, substSoFar.a_(G.a.a(A.a.b(vNm), vTp)), env, varCache, termCache), scala.a.d.D.a.d()); // extending the substitution with the new variable.

            } else if (exp instanceof Ite) {
                Ite ite = (Ite) exp;
                Expr cond = ite.cond();
                Expr thenn = ite.thenBranch();
                Expr elze = ite.elseBranch();

                // cond should be boolean
                // thenn and elze should have the same type
                return (C) ((C) collect(cond, PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache)
                       .a((scala.a.A) collect(thenn, tpe, substSoFar, env, varCache, termCache), scala.a.d.D.a.d()))
                       .a((scala.a.A) collect(elze, tpe, substSoFar, env, varCache, termCache), scala.a.d.D.a.d());

            } else if (exp instanceof Match) {
                Match ml = (Match) exp;
                Expr sc = ml.scrutinee();
                C cases = ml.cases();
                // All patterns share this one variable with the scrutinee, so every pattern must
                // fit the same type.
                final TypeVariable scrutType = getSolver(termCache).fresh();
                // tpe is reassigned in the ErrorExpr branch, so the lambda needs this effectively
                // final copy.
                final Type fixedType = tpe;

                // constraints for the scrutinee, then for each case's pattern and body
                return (C) collect(sc, scrutType, substSoFar, env, varCache, termCache)
                        .a((scala.a.A) cases.c((scala.j & Serializable & aj) cse -> {
                                    MatchCase prod = (MatchCase)cse;
                                    if (prod != null) {
                                        Pattern pattern = prod.pattern();
                                        Expr expr = prod.body();

                                        // Each case starts from substSoFar, so names bound in one
                                        // case's pattern are not visible in another case.
                                        aq patData = visitCase(pattern, scrutType, env, substSoFar, varCache, termCache);
                                        if (patData != null) {
                                            C scrutConstraints = (C)patData.a();
                                            N patSubst = (N)patData.b();

                                            aq patEntry = new aq(scrutConstraints, patSubst);

                                            return (C)(((C)patEntry.a())
                                                        .a((scala.a.A) collect(expr, fixedType, substSoFar.a((scala.a.A)(N)patEntry.b()), env, varCache, termCache), scala.a.d.D.a.d()));
                                        }
                                        throw new scala.p(patData);
                                    }
                                    throw new scala.p(prod);
                                }
                            , scala.a.d.D.a.d()), scala.a.d.D.a.d());

            } else if (exp instanceof ErrorExpr) {
                ErrorExpr stm = (ErrorExpr) exp;
                // Only the message is constrained, to be a string. The error expression itself
                // adds no constraint, so it fits whatever type is expected.
                term = stm.message();
                tpe = PrimitiveTypes.INSTANCE.stringType(); // the message is a string
                continue;
            }

            // Any other kind of expression throws scala.p.
            throw new scala.p(exp);
        }
    }

    // Replacing type variable j by tpe in constraints
    private final C replaceInConstraints(C rest, int j, Type tpe, scala.g.k varCache) { 
        // Origins are kept, so errors found after substitution still point at the original term.
        return (C)rest.b((scala.j & Serializable & aj)
                         (g) -> {
                            Constraint g2 = (Constraint)g;
                            if (g2 != null) {
                                Type t1 = g2.lhs();
                                Type t2 = g2.rhs();
                                Position or = g2.origin();
                                return factory(varCache).newConstraint(replaceType(t1, j, tpe), replaceType(t2, j, tpe), or);
                            }
                            throw new scala.p(g2);
                        }
                       , scala.a.d.D.a.d()); }

    /**
     * A type is replaced only when it is itself variable j. Every other type is returned as it is.
     */
    private static final Type replaceType(Type type, int j, Type tpe) {
        Type t = type;

        if (t instanceof TypeVariable && j == ((TypeVariable)t).id()) {
            return tpe;
        }
        return t;
    }

    /**
     * Solves the constraints as a worklist. The same variable on both sides is dropped. A variable
     * on the left is replaced by the right side everywhere in the rest of the queue, and a
     * variable on the right by the left side. Equal types are dropped. Anything else is reported,
     * and solving goes on so that all mismatches are listed. Example: [T1 = Int, T1 = Bool]
     * becomes [Int = Bool], reported as expected Bool, found Int.
     */
    public final void unifyAll(C constraints, Context reporter, scala.g.k varCache) {
        for (C queue = constraints;;) {
            C constraintsSoFar = queue;
            // Stops once the queue equals aa.a.
            if (aa.a.equals(constraintsSoFar)) {
                return;
            }
            if (constraintsSoFar instanceof scala.a.d.a_2) {
                scala.a.d.a_2 cons = (scala.a.d.a_2)constraintsSoFar;
                Constraint first = (Constraint)cons.j();
                C constraintsTl = cons.N();
                if (first != null) {
                    Type lhs = first.lhs();
                    Type rhs = first.rhs();
                    Position origin = first.origin();

                    // === Unify lhs and rhs
                    aq constraintPattern = new aq(lhs, rhs);

                    // both sides are the same type variable
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern.a();
                        Type r = (Type)constraintPattern.b();

                        if (l instanceof TypeVariable) {
                            int lhsj = ((TypeVariable)l).id();

                            if (r instanceof TypeVariable) {
                                int rhsj = ((TypeVariable)r).id();

                                // Replacing a variable by itself would change nothing, so the
                                // constraint is simply dropped.
                                if (lhsj == rhsj) {
                                    queue = constraintsTl;
                                    continue;
                                }
                            }
                        }
                    }

                    // left side is a type variable: substitute it by the right side
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern.a();
                        Type r = (Type)constraintPattern.b();

                        // This test comes before the equality test, so a variable on the left is
                        // always substituted, even when the right side is concrete.
                        if (l instanceof TypeVariable) {
                            queue = replaceInConstraints(constraintsTl, ((TypeVariable)l).id(), r, varCache);
                            continue;
                        }
                    }
                    // right side is a type variable: substitute it by the left side
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern.a();
                        Type r = (Type)constraintPattern.b();

                        if (r instanceof TypeVariable) {
                            queue = replaceInConstraints(constraintsTl, ((TypeVariable)r).id(), l, varCache);
                            continue;
                        }
                    }
                    // equal types
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern.a();
                        Type r = (Type)constraintPattern.b();

                        // Only reached when neither side is a type variable.
                        if (l == null ? r == null : l.equals(r)) {
                          queue = constraintsTl;
                          continue;
                        }
                    }
                    // rhs is printed as expected and lhs as found, matching the order used by
                    // singleConstraint.
                    reporter.reporter().error(new am(A.a.a((Object[]) new String[]{"Type error: expected ", ", found ", ""})).b(A.a.a((Object) new Object[]{rhs, lhs}))
                                , origin);
                    // After an error the failed constraint is dropped and no substitution is made.
                    queue = constraintsTl;
                    continue;
                }
            }
        // A queue that is neither aa.a nor a scala.a.d.a_2 throws scala.p.
        throw new scala.p(constraintsSoFar);
        }
    }

    /**
     * Starts with an empty substitution, because a module expression has no parameters. Its
     * constraints are solved right away, on their own.
     */
    public static final void emitConstraints(ConstraintGenerator $this, Context reporter, SymbolTable env, TypeVariable meta_tp, scala.g.k varCache, scala.g.k termCache, Expr definition) { $this.unifyAll($this.collect(definition, meta_tp, (N)A.a.b().a(aa.a), env, varCache, termCache), reporter, varCache); }

    /**
     * ConstraintCollector acts only on FunDef, so each function body is collected and solved
     * separately from the others.
     */
    public static final void emitFor(ConstraintGenerator $this, Context reporter, SymbolTable env, scala.g.k varCache, scala.g.k termCache, ModuleDef fd) { fd.defs().a(new ConstraintCollector(reporter, env, varCache, termCache), scala.a.d.D.a.d());

        // the module's expression gets a fresh type variable as expected type
        final TypeVariable scrutType = $this.getSolver(termCache).fresh();
        fd.optExpr().e((scala.j & Serializable & aj) definition -> { emitConstraints($this, reporter, env, scrutType, varCache, termCache, (Expr)definition); return scala.g.g.a; }); }

    /**
     * Publishes this object as INSTANCE; ConstraintCollector reaches the generator through it.
     */
    private ConstraintGenerator() {
        INSTANCE = this;
    }

    static {
        // Runs once on class load and creates the only instance.
        new ConstraintGenerator();
    }
}
