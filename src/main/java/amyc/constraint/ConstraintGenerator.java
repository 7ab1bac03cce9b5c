/*
 * Type-checks a program in two steps: collect walks an expression with an expected type and emits
 * a list of constraints, each pairing a found type with an expected one, and unifyAll solves that
 * list front to back, substituting type variables and reporting each unsolvable pair through the
 * context. run drives this per module: emitFor passes every function definition through
 * ConstraintCollector and checks the module's optional top-level expression via emitConstraints.
 * Two LazyRef holders, created per run and threaded through every call, lazily hold the
 * ConstraintFactory and the TypeVariableFactory that supplies fresh type variables. Errors are
 * reported, not thrown.
 */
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

import scala.Predef$;
import scala.Predef;
import scala.Product;
import scala.collection.TraversableOnce;
import scala.collection.generic.GenericTraversableTemplate;
import scala.collection.immutable.List;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;
import scala.collection.GenIterable;
import scala.StringContext;
import scala.Tuple2;
import scala.Function0;

public final class ConstraintGenerator extends Visitor {
    /**
     * Assigned by the private constructor when the static initializer runs, so it is set once the
     * class has loaded.
     */
    public static ConstraintGenerator INSTANCE;

    /**
     * Both caches are created fresh on each run, so every run gets its own constraint factory and
     * type-variable factory. The input is returned unchanged: this phase only reports errors. A
     * null pair makes it throw MatchError.
     */
    public Tuple2 run(Context ctx, Tuple2 input) {
        scala.runtime.LazyRef varCache = new scala.runtime.LazyRef();
        scala.runtime.LazyRef termCache = new scala.runtime.LazyRef();
        Tuple2 pair = input;
        if (pair != null) {
            Program program = (Program) pair._1();
            SymbolTable table = (SymbolTable) pair._2();
            // Modules are checked in list order, all sharing the same two holders.
            program.modules().foreach((scala.Function1 & Serializable & scala.Serializable) module -> {
                emitFor(this, ctx, table, varCache, termCache, (ModuleDef) module);
                return scala.runtime.BoxedUnit.UNIT;
            });
            return input;
        }
        throw new scala.MatchError(pair);
    }

    @Override
    public Object run(Context ctx, Object input) {
        return run(ctx, (Tuple2) input);
    }

    /**
     * Returns the run's ConstraintFactory, creating it on first use; the unlocked initialized()
     * check avoids taking the lock once it exists.
     */
    private final ConstraintFactory factory(scala.runtime.LazyRef varCache) {
        if (varCache.initialized()) {
            return (ConstraintFactory)varCache.value();
        }
        return createFactory(varCache);
    }

    /**
     * initialized() is checked again under the lock, so two callers that both pass the first check
     * still end up with a single factory.
     */
    private static final ConstraintFactory createFactory(scala.runtime.LazyRef varCache) { synchronized (varCache) {
         return varCache.initialized() ? (ConstraintFactory)varCache.value() : (ConstraintFactory)varCache.initialize(new ConstraintFactory());
      } }
    /**
     * Same lazy pattern for the TypeVariableFactory in termCache, which is given the holder
     * itself.
     */
    public final TypeVariableFactory getSolver(scala.runtime.LazyRef termCache) {
        if (termCache.initialized()) {
            return (TypeVariableFactory)termCache.value();
        }
        return createSolver(termCache);
    }

    private static final TypeVariableFactory createSolver(scala.runtime.LazyRef termCache) { synchronized (termCache) {
         return termCache.initialized() ? (TypeVariableFactory)termCache.value() : (TypeVariableFactory)termCache.initialize(new TypeVariableFactory(termCache));
      } }
    /**
     * Wraps one constraint, found type lhs against expected type rhs, in a list; the Expr is used
     * only for its position.
     */
    private final List singleConstraint(Type lhs, Expr term, Type rhs, scala.runtime.LazyRef varCache) { return scala.collection.immutable.List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Constraint[]{factory(varCache).newConstraint(lhs, rhs, term.position())})); }

    /**
     * Checks a pattern against the scrutinee type and returns a pair: the constraints the pattern
     * imposes and the bindings it introduces from names to types. substSoFar is only used to check
     * literals and is not extended by the returned bindings.
     */
    private final Tuple2 visitCase(Pattern pat, Type scrutType, SymbolTable env, Map substSoFar, scala.runtime.LazyRef varCache, scala.runtime.LazyRef termCache) {
        Pattern patTerm = pat;

        if (patTerm instanceof LiteralPattern) {
            LiteralPattern c = (LiteralPattern) patTerm;
            Literal o = c.literal();
            // literal
            return new Tuple2(collect(o, scrutType, substSoFar, env, varCache, termCache), Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$));
        } else if (patTerm instanceof WildcardPattern) {
            // A wildcard matches anything, so it yields no constraints and no bindings.
            return new Tuple2(Nil$.MODULE$, Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$));
        } else if (patTerm instanceof IdPattern) {
            IdPattern p = (IdPattern) patTerm;
            Identifier name = (Identifier) p.name();
            // A name pattern adds no constraint; it binds the name to the scrutinee type, which
            // may still be a type variable that unification resolves later.
            return new Tuple2(Nil$.MODULE$, Predef$.MODULE$.Map().apply(Predef$.MODULE$.wrapRefArray(new Tuple2[]{Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(name), scrutType)})));
        } else if (patTerm instanceof CaseClassPattern) {
            CaseClassPattern u = (CaseClassPattern) patTerm;
            Identifier idt = (Identifier) u.constructor();
            List subPatt = u.args();

            // The constructor must be in the symbol table; Option.get throws
            // NoSuchElementException otherwise.
            ClassSig converter = (ClassSig) env.getConstructor(idt).get();

            // Pairs each sub-pattern with the constructor's declared argument type and checks it
            // recursively; zip stops at the shorter of the two lists. unzip then splits the
            // results into a list of constraint lists and a list of binding maps.
            Tuple2 unzipped = ((GenericTraversableTemplate)((scala.collection.TraversableLike) ((List)subPatt.zip((GenIterable)converter.argTypes(), scala.collection.immutable.List$.MODULE$.canBuildFrom()))).map(
                ((scala.Function2 & Serializable & scala.Serializable) (acase, atype) ->
                    visitCase((Pattern) acase, (Type) atype, env, substSoFar, varCache, termCache)).tupled(),
                scala.collection.immutable.List$.MODULE$.canBuildFrom())
            ).unzip(Predef$.MODULE$.$conforms());
            // A null result throws MatchError.
            if (unzipped == null) {
                throw new scala.MatchError(unzipped);
            }

            List scrutTypes = (List)unzipped._1();
            List substLists = (List)unzipped._2();

            // The constructor's parent type must match the scrutinee type; e.g. a pattern whose
            // constructor has parent type C, checked against a fresh variable T, yields the
            // constraint (C, T).
            Constraint constraint = factory(varCache).newConstraint(converter.parentType(), scrutType, pat.position());

            // The parent-type constraint goes first, ahead of the sub-pattern constraints; the
            // binding maps are merged by toMap, so if two sub-patterns bind the same name the
            // later one wins.
            return new Tuple2(((List)scrutTypes.flatten(Predef$.MODULE$.$conforms())).$colon$colon(constraint),
                          ((TraversableOnce)substLists.flatten(Predef$.MODULE$.$conforms())).toMap(Predef$.MODULE$.$conforms()));
        } else {
            // Any other Pattern subclass throws MatchError.
            throw new scala.MatchError(patTerm);
        }
    }

    /**
     * Produces the constraints that make term have type tpe, where subst maps each bound name to
     * its type. Operators put their own result constraint first and then their operands'
     * constraints left to right; Sequence, Let, Ite and Match add none of their own and
     * concatenate their parts in order. Since unifyAll works front to back, this order decides
     * which mismatch gets reported. Every case but ErrorExpr returns at once; the loop exists only
     * so ErrorExpr can re-enter with its message.
     */
    public final List collect(Expr term, Type tpe, Map subst, SymbolTable env, scala.runtime.LazyRef varCache, scala.runtime.LazyRef termCache) {
        Map substSoFar = subst;

        while (true) {
            Expr exp = term;

            if (exp instanceof Variable) {
                Variable variable = (Variable) exp;
                Identifier nm = (Identifier) variable.name();
                // The variable's bound type is the found side; a name missing from substSoFar
                // makes Map.apply throw NoSuchElementException.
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
                // Worked case: x + 1 with expected type T and x bound to Int gives [(Int, T),
                // (Int, Int), (Int, Int)], that is the sum's result, then x against Int, then the
                // literal against Int.
                Plus plus = (Plus) exp;
                Expr lhs = plus.lhs();
                Expr rhs = plus.rhs();
                // lhs and rhs must be Int
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(lhs, PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(rhs, PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Minus) {
                // Minus, Times, Div and Mod follow Plus exactly: an Int result, with both operands
                // expected to be Int.
                Minus minus = (Minus) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)) // the result of [-] is integer
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(minus.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(minus.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Times) {
                Times times = (Times) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)) // the result of [*] is integer
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(times.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(times.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Div) {
                Div div = (Div) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)) // the result of [/] is integer
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(div.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(div.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Mod) {
                Mod mod = (Mod) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)) // the result of [%] is integer
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(mod.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(mod.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());
                
             } else if (exp instanceof LessThan) {
                // Comparisons differ from arithmetic only in their result, which is Boolean; both
                // operands are still expected to be Int.
                LessThan l = (LessThan) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // the result of [<] is boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(l.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()))) // Expecting int as subterm, generating constraints recursively
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(l.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof LessEquals) {
                LessEquals lc = (LessEquals) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // the result of [<=] is boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(lc.lhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()))) // Expecting int as subterm, generating constraints recursively
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(lc.rhs(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof And) {
                And and = (And) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // the result of [&&] is boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(and.lhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()))) // Expecting boolean as subterm, generating constraints recursively
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(and.rhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Or) {
                Or or = (Or) exp;
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // the result of [||] is boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(or.lhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()))) // Expecting boolean as subterm, generating constraints recursively
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(or.rhs(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Equals) {
                Equals leq = (Equals) exp;
                // One fresh variable g is the expected type of both operands, so they must agree.
                // E.g. 1 == true yields [(Boolean, tpe), (Int, g), (Boolean, g)]; unifying (Int,
                // g) turns the last constraint into (Boolean, Int), which is reported.
                TypeVariable g = getSolver(termCache).fresh();
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // the result of [==] is boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(leq.lhs(), g, substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(leq.rhs(), g, substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Concat) {
                Concat concat = (Concat) exp;
                // concat takes two strings and produces one string
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.stringType(), term, tpe, varCache))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(concat.lhs(), PrimitiveTypes.INSTANCE.stringType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(concat.rhs(), PrimitiveTypes.INSTANCE.stringType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Not) {
                Not not = (Not) exp;
                return (List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.booleanType(), term, tpe, varCache)) // ! boolean
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(not.expr(), PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Neg) {
                Neg neg = (Neg) exp;
                return (List) ((scala.collection.TraversableLike) singleConstraint(PrimitiveTypes.INSTANCE.intType(), term, tpe, varCache)) // - integer
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(neg.expr(), PrimitiveTypes.INSTANCE.intType(), substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Call) {
                Call cal = (Call) exp;
                // Extracting arguments from the call
                Identifier qname = (Identifier) cal.qname();
                List args = cal.args();

                // lookup of the function, or else the constructor, in the symbol table
                Product lookup = (Product) env.getFunction(qname).orElse((Function0 & Serializable & scala.Serializable) () -> env.getConstructor(qname)).get();

                // The call's found type is the declared return type; each argument is then checked
                // against its declared parameter type, with pairs formed by zip, which stops at
                // the shorter of the two lists.
                return (List) ((scala.collection.TraversableLike) singleConstraint(((Signature) lookup).retType(), term, tpe, varCache)) // the return type of the function
                    .$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) ((List) args.zip((GenIterable) ((Signature) lookup).argTypes(), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                          .flatMap(
                            (scala.Function1 & Serializable & scala.Serializable) pair -> {
                                Tuple2 aqPair = (Tuple2)pair;
                                if (aqPair != null) {
                                    Expr expression = (Expr)aqPair._1();
                                    Type argType = (Type)aqPair._2();
                                    return collect(expression, argType, substSoFar, env, varCache, termCache);
                                }
                                // Only a null pair reaches this throw.
                                throw new scala.MatchError(aqPair);
                            }, scala.collection.immutable.List$.MODULE$.canBuildFrom()),
                        scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Sequence) {
                Sequence seq = (Sequence) exp;
                // The first expression may have any type, since it gets a fresh variable that
                // nothing else refers to; the second carries the sequence's expected type.
                TypeVariable firstType = getSolver(termCache).fresh();
                return (List) ((scala.collection.TraversableLike) collect(seq.first(), firstType, substSoFar, env, varCache, termCache))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(seq.second(), tpe, substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Let) {
                Let let = (Let) exp;
                ParamDef vd = let.paramDef();
                Identifier vNm = (Identifier) vd.name();
                // The declared type is both the type expected of the value and the type the body
                // sees for the name; Map + replaces any outer binding with the same name, so an
                // inner let shadows an outer one.
                Type vTp = vd.typeTree().tpe();
                Expr df = let.value();
                Expr in = let.body();

                // the value must have the declared type
                return (List) ((scala.collection.TraversableLike) collect(df, vTp, substSoFar, env, varCache, termCache))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(in, tpe, substSoFar.$plus(Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(vNm), vTp)), env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()); // extending the substitution with the new variable.

            } else if (exp instanceof Ite) {
                // Both branches are checked against the same tpe, and the then branch's
                // constraints come first. A variable expected type is therefore fixed by the then
                // branch, and the else branch must then match that type.
                Ite ite = (Ite) exp;
                Expr cond = ite.cond();
                Expr thenn = ite.thenBranch();
                Expr elze = ite.elseBranch();

                // cond should be boolean
                // thenn and elze should have the same type
                return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) collect(cond, PrimitiveTypes.INSTANCE.booleanType(), substSoFar, env, varCache, termCache))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(thenn, tpe, substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom())))
                       .$plus$plus((scala.collection.GenTraversableOnce) collect(elze, tpe, substSoFar, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof Match) {
                Match ml = (Match) exp;
                Expr sc = ml.scrutinee();
                List cases = ml.cases();
                // A single fresh variable stands for the scrutinee, and every case pattern is
                // checked against it, so the scrutinee and all patterns must agree.
                final TypeVariable scrutType = getSolver(termCache).fresh();
                // tpe is reassigned in the loop, so it is copied into a final local that the case
                // lambda can capture; every case body is checked against it.
                final Type fixedType = tpe;

                // constraints for the scrutinee, then for each case's pattern and body
                return (List) ((scala.collection.TraversableLike) collect(sc, scrutType, substSoFar, env, varCache, termCache))
                        .$plus$plus((scala.collection.GenTraversableOnce) ((scala.collection.TraversableLike) cases).flatMap((scala.Function1 & Serializable & scala.Serializable) cse -> {
                                    MatchCase prod = (MatchCase)cse;
                                    if (prod != null) {
                                        Pattern pattern = prod.pattern();
                                        Expr expr = prod.body();

                                        // Each case's pattern constraints come before its body's
                                        // constraints. The body sees substSoFar extended with that
                                        // pattern's bindings, where ++ lets a pattern binding
                                        // replace an outer one; bindings never carry over into
                                        // other cases.
                                        Tuple2 patData = visitCase(pattern, scrutType, env, substSoFar, varCache, termCache);
                                        if (patData != null) {
                                            List scrutConstraints = (List)patData._1();
                                            Map patSubst = (Map)patData._2();

                                            Tuple2 patEntry = new Tuple2(scrutConstraints, patSubst);

                                            return (List)(((scala.collection.TraversableLike) ((List)patEntry._1()))
                                                        .$plus$plus((scala.collection.GenTraversableOnce) collect(expr, fixedType, substSoFar.$plus$plus((scala.collection.GenTraversableOnce)(Map)patEntry._2()), env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom()));
                                        }
                                        // Only a null result from visitCase reaches this throw,
                                        // and the next throw is reached only for a null case.
                                        throw new scala.MatchError(patData);
                                    }
                                    throw new scala.MatchError(prod);
                                }
                            , scala.collection.immutable.List$.MODULE$.canBuildFrom()), scala.collection.immutable.List$.MODULE$.canBuildFrom());

            } else if (exp instanceof ErrorExpr) {
                ErrorExpr stm = (ErrorExpr) exp;
                // The error expression adds no constraint on tpe, so it fits any expected type;
                // only its message must be a String, which the loop checks instead of recursing.
                term = stm.message();
                tpe = PrimitiveTypes.INSTANCE.stringType(); // the message is a string
                continue;
            }

            // Any other kind of expression throws MatchError.
            throw new scala.MatchError(exp);
        }
    }

    // Replacing type variable j by tpe in constraints
    private final List replaceInConstraints(List rest, int j, Type tpe, scala.runtime.LazyRef varCache) { 
        // Rebuilds each remaining constraint with variable j replaced by tpe on both sides,
        // keeping its origin. Only constraints after the current one are rewritten, and unifyAll
        // never returns to earlier ones.
        return (List)((scala.collection.TraversableLike) rest).map((scala.Function1 & Serializable & scala.Serializable)
                         (g) -> {
                            Constraint g2 = (Constraint)g;
                            if (g2 != null) {
                                Type t1 = g2.lhs();
                                Type t2 = g2.rhs();
                                Position or = g2.origin();
                                return factory(varCache).newConstraint(replaceType(t1, j, tpe), replaceType(t2, j, tpe), or);
                            }
                            throw new scala.MatchError(g2);
                        }
                       , scala.collection.immutable.List$.MODULE$.canBuildFrom()); }

    /**
     * Replaces the type only when it is itself the variable numbered j; any other type, including
     * a different variable, is returned unchanged.
     */
    private static final Type replaceType(Type type, int j, Type tpe) {
        Type t = type;

        if (t instanceof TypeVariable && j == ((TypeVariable)t).id()) {
            return tpe;
        }
        return t;
    }

    /**
     * Solves the queue from the front. Each step removes one constraint and may rewrite the rest
     * without changing their count, so the loop ends after as many steps as there are constraints.
     * The rules are tried in a fixed order: same variable on both sides, variable on the left,
     * variable on the right, equal types, otherwise an error. Example: for [(T3, Int), (T3, T5)],
     * the first step replaces T3 by Int, leaving [(Int, T5)]; the next replaces T5 by Int in the
     * empty rest, and the queue is done.
     */
    public final void unifyAll(List constraints, Context reporter, scala.runtime.LazyRef varCache) {
        for (List queue = constraints;;) {
            List constraintsSoFar = queue;
            // Stops once the queue equals Nil.
            if (Nil$.MODULE$.equals(constraintsSoFar)) {
                return;
            }
            if (constraintsSoFar instanceof scala.collection.immutable.$colon$colon) {
                scala.collection.immutable.$colon$colon cons = (scala.collection.immutable.$colon$colon)constraintsSoFar;
                Constraint first = (Constraint)cons.head();
                List constraintsTl = cons.tail();
                // A null constraint falls through to the MatchError below.
                if (first != null) {
                    Type lhs = first.lhs();
                    Type rhs = first.rhs();
                    Position origin = first.origin();

                    // === Unify lhs and rhs
                    Tuple2 constraintPattern = new Tuple2(lhs, rhs);

                    // both sides are the same type variable
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern._1();
                        Type r = (Type)constraintPattern._2();

                        if (l instanceof TypeVariable) {
                            int lhsj = ((TypeVariable)l).id();

                            if (r instanceof TypeVariable) {
                                int rhsj = ((TypeVariable)r).id();

                                // Dropping T = T needs no substitution; when the two variables
                                // differ, the next rule replaces the left one by the right one.
                                if (lhsj == rhsj) {
                                    queue = constraintsTl;
                                    continue;
                                }
                            }
                        }
                    }

                    // left side is a type variable: substitute it by the right side
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern._1();
                        Type r = (Type)constraintPattern._2();

                        if (l instanceof TypeVariable) {
                            // Later occurrences of the left variable now see the right-hand type,
                            // which is the only way a solution reaches later constraints; it is
                            // not recorded anywhere else.
                            queue = replaceInConstraints(constraintsTl, ((TypeVariable)l).id(), r, varCache);
                            continue;
                        }
                    }
                    // right side is a type variable: substitute it by the left side
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern._1();
                        Type r = (Type)constraintPattern._2();

                        if (r instanceof TypeVariable) {
                            // This is reached only when the left side is not a variable, so the
                            // left type replaces the right variable in later constraints.
                            queue = replaceInConstraints(constraintsTl, ((TypeVariable)r).id(), l, varCache);
                            continue;
                        }
                    }
                    // equal types
                    if (constraintPattern != null) {
                        Type l = (Type)constraintPattern._1();
                        Type r = (Type)constraintPattern._2();

                        // Types that are not variables are compared with equals: (Int, Int) is
                        // discharged, while a pair such as (Boolean, Int) falls through to the
                        // error.
                        if (l == null ? r == null : l.equals(r)) {
                          queue = constraintsTl;
                          continue;
                        }
                    }
                    // The message names rhs as expected and lhs as found, matching how collect
                    // builds constraints, and is reported at the constraint's origin. The
                    // constraint is then dropped and solving goes on, so one pass can report
                    // several errors.
                    reporter.reporter().error(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"Type error: expected ", ", found ", ""})).s(Predef$.MODULE$.genericWrapArray((Object) new Object[]{rhs, lhs}))
                                , origin);
                    queue = constraintsTl;
                    continue;
                }
            }
        // A queue that is neither Nil nor a :: throws MatchError.
        throw new scala.MatchError(constraintsSoFar);
        }
    }

    /**
     * Checks a module's top-level expression against meta_tp with an empty substitution, so no
     * names are bound at the start, and solves its constraints on their own.
     */
    public static final void emitConstraints(ConstraintGenerator $this, Context reporter, SymbolTable env, TypeVariable meta_tp, scala.runtime.LazyRef varCache, scala.runtime.LazyRef termCache, Expr definition) { $this.unifyAll($this.collect(definition, meta_tp, Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$), env, varCache, termCache), reporter, varCache); }

    /**
     * List.collect applies the ConstraintCollector only to FunDefs, checking and solving each
     * separately; the collected list is discarded, because only the reported errors matter.
     */
    public static final void emitFor(ConstraintGenerator $this, Context reporter, SymbolTable env, scala.runtime.LazyRef varCache, scala.runtime.LazyRef termCache, ModuleDef fd) { ((scala.collection.TraversableLike) fd.defs()).collect(new ConstraintCollector(reporter, env, varCache, termCache), scala.collection.immutable.List$.MODULE$.canBuildFrom());

        // the module's expression gets a fresh type variable as expected type
        final TypeVariable scrutType = $this.getSolver(termCache).fresh();
        // optExpr is an Option, so a module without a top-level expression gets no further check.
        fd.optExpr().foreach((scala.Function1 & Serializable & scala.Serializable) definition -> { emitConstraints($this, reporter, env, scrutType, varCache, termCache, (Expr)definition); return scala.runtime.BoxedUnit.UNIT; }); }

    private ConstraintGenerator() {
        INSTANCE = this;
    }

    static {
        // Creating the single instance here sets INSTANCE while the class loads.
        new ConstraintGenerator();
    }
}
