/*
 * run wraps each call in a fresh Analysis, so no state carries over between runs. The work goes in
 * passes. First come all module names, then each module's classes, constructors and functions.
 * Then, per module, signatures go into the SymbolTable, followed by the rewritten definitions and
 * expressions. Local names flow down through a Map that each Let and match case copies, so inner
 * bindings never leak out. Errors go to the context's reporter and analysis goes on: an unknown
 * global name gets a placeholder Identifier, an unknown variable a null one.
 */
package amyc.constraint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import amyc.ast.AbstractClassDef;
import amyc.ast.And;
import amyc.ast.BinaryOperator;
import amyc.ast.BooleanLiteral;
import amyc.ast.Call;
import amyc.ast.CaseClassDef;
import amyc.ast.CaseClassPattern;
import amyc.ast.ClassType;
import amyc.ast.Concat;
import amyc.ast.Definition;
import amyc.ast.Div;
import amyc.ast.Equals;
import amyc.ast.ErrorExpr;
import amyc.ast.Expr;
import amyc.ast.FunDef;
import amyc.ast.IdPattern;
import amyc.ast.Identifier;
import amyc.ast.IntLiteral;
import amyc.ast.Ite;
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
import amyc.ast.Program;
import amyc.ast.QualifiedName;
import amyc.ast.Sequence;
import amyc.ast.StringLiteral;
import amyc.ast.Times;
import amyc.ast.Tree;
import amyc.ast.Type;
import amyc.ast.TypeTree;
import amyc.ast.Types;
import amyc.ast.UnitLiteral;
import amyc.ast.Variable;
import amyc.ast.WildcardPattern;
import amyc.utils.Context;
import amyc.utils.Visitor;
import scala.Tuple2;

/**
 * Name analysis: gives every name of the parser's Program (Strings and QualifiedNames) a unique
 * Identifier, and builds the SymbolTable of function and constructor signatures. The output is
 * the pair of the same program under Types.instance and the table. An unknown or duplicate name
 * is an error at its position. A name without a module names one of the current module.
 */
public final class NameAnalyzer extends Visitor {
    /**
     * Set by the private constructor when the static initializer runs, so it is non-null once the
     * class is loaded.
     */
    public static NameAnalyzer instance;

    static {
        // Constructing the analyser is what sets instance.
        new NameAnalyzer();
    }

    @Override
    public Object run(Context ctx, Object input) {
        // Expects the parser's Program and returns a Tuple2 of the rewritten Program and its
        // SymbolTable.
        return new Analysis(ctx).program((Program) input);
    }

    private NameAnalyzer() {
        instance = this;
    }

    /** The state of one run. Global names are keyed "Module.name". */
    private static final class Analysis {
        private final Context ctx;
        private final SymbolTable table = new SymbolTable();
        /**
         * Keyed by the bare module name, because declare gets an empty owner for modules.
         */
        private final Map<String, Identifier> modules = new HashMap<>();
        /**
         * Abstract class names, used for type trees and for case class parents.
         */
        private final Map<String, Identifier> types = new HashMap<>();
        private final Map<String, Identifier> functions = new HashMap<>();
        /**
         * Case class names. Calls fall back to these when no function has the key, and constructor
         * patterns search only these.
         */
        private final Map<String, Identifier> constructors = new HashMap<>();
        /**
         * Each constructor's resolved parent. Its size right after a put is the constructor's tag,
         * so the first case class gets 1, the next 2, in signature order across modules.
         */
        private final Map<Identifier, Identifier> parents = new HashMap<>();
        // Each type tree is resolved once, for its signature and for its definition.
        private final Map<TypeTree, TypeTree> typeTrees = new IdentityHashMap<>();
        /**
         * The module being analysed. key() resolves unqualified names against it, so it must be
         * set before any lookup in that module.
         */
        private String module;

        Analysis(Context ctx) {
            this.ctx = ctx;
        }

        Tuple2 program(Program p) {
            // First every global name, so that a definition may use one declared after it.
            p.modules().foreach((scala.Function1 & Serializable & scala.Serializable) m -> declare(modules, "", ((ModuleDef) m).name(), (Tree) m, "module"));
            // Second pass, over class, constructor and function names. Abstract and case classes
            // go to separate maps, so one may share a name with the other without an error.
            p.modules().foreach((scala.Function1 & Serializable & scala.Serializable) m -> {
                module = (String) ((ModuleDef) m).name();
                ((ModuleDef) m).defs().foreach((scala.Function1 & Serializable & scala.Serializable) d -> {
                    if (d instanceof AbstractClassDef) declare(types, module, ((AbstractClassDef) d).name(), (Tree) d, "class");
                    if (d instanceof CaseClassDef) declare(constructors, module, ((CaseClassDef) d).name(), (Tree) d, "class");
                    if (d instanceof FunDef) declare(functions, module, ((FunDef) d).name(), (Tree) d, "function");
                    return scala.runtime.BoxedUnit.UNIT;
                });
                return scala.runtime.BoxedUnit.UNIT;
            });
            // Third pass, one module at a time; module() sets the current module itself.
            scala.collection.immutable.List modulesOut = map(p.modules(), m -> module((ModuleDef) m));
            // Takes p's position, so later errors still point into the source.
            return new Tuple2(new Program(Types.instance, modulesOut).setPos(p), this.table);
        }

        /**
         * Global names are keyed Module.name, and modules by their bare name. The first
         * declaration wins; a later one only gets an error. For example, two functions f in module
         * M both key to M.f, and every use of f resolves to the first.
         */
        private Object declare(Map<String, Identifier> names, String owner, Object name, Tree where, String kind) {
            String key = owner.isEmpty() ? (String) name : owner + "." + name;
            if (names.containsKey(key)) {
                ctx.reporter().error("Duplicate " + kind + " " + name, where.position());
            } else {
                names.put(key, Identifier.instance.fresh((String) name));
            }
            return scala.runtime.BoxedUnit.UNIT;
        }

        /**
         * Never returns null. An unknown name gets an error and a fresh Identifier that is in none
         * of these maps, so analysis can go on.
         */
        private Identifier lookup(Map<String, Identifier> names, Object qname, Tree where, String kind) {
            QualifiedName q = (QualifiedName) qname;
            Identifier id = names.get(key(q));
            if (id == null) {
                ctx.reporter().error("Unknown " + kind + " " + q, where.position());
                return Identifier.instance.fresh(q.name());
            }
            return id;
        }

        // The key of a written name: a name without a module is one of the current module.
        private String key(QualifiedName q) {
            // Example: inside module M, f keys to M.f, while L.f stays L.f.
            return (q.module().isEmpty() ? module : q.module().get()) + "." + q.name();
        }

        private ModuleDef module(ModuleDef m) {
            module = (String) m.name();
            // Present for every module, since the first pass declared them all; a duplicate module
            // gets the first one's Identifier.
            Identifier id = modules.get(module);
            // The signatures come first, for the bodies' calls to any function of the program.
            m.defs().foreach((scala.Function1 & Serializable & scala.Serializable) d -> signature(id, (Definition) d));
            scala.collection.immutable.List defs = map(m.defs(), d -> definition((Definition) d));
            // The module's expression starts with an empty scope and sees no local names.
            scala.Option optExpr = m.optExpr().map((scala.Function1 & Serializable & scala.Serializable) e -> expr((Expr) e, new HashMap<>()));
            return (ModuleDef) new ModuleDef(Types.instance, id, defs, optExpr).setPos(m);
        }

        /**
         * Adds one ClassSig per case class and one FunctionSignature per function; abstract
         * classes add nothing. Types go through type(), whose cache lets definition() reuse the
         * same resolved TypeTree.
         */
        private Object signature(Identifier owner, Definition d) {
            if (d instanceof CaseClassDef) {
                CaseClassDef c = (CaseClassDef) d;
                // Declared in the second pass under this module, so the get finds it.
                Identifier id = constructors.get(module + "." + c.name());
                Identifier parent = lookup(types, c.parent(), c, "class");
                parents.put(id, parent);
                // The tag is parents.size() after the put. For example, the third distinct case
                // class of the program gets index 3.
                table.addConstructor(id, new ClassSig(map(c.fields(), f -> type(((ParamDef) f).typeTree()).tpe()),
                        new ClassType(parent), parents.size()));
            } else if (d instanceof FunDef) {
                FunDef f = (FunDef) d;
                table.addFunction(functions.get(module + "." + f.name()), new FunctionSignature(
                        map(f.params(), p -> type(((ParamDef) p).typeTree()).tpe()), type(f.returnType()).tpe(), owner));
            }
            return scala.runtime.BoxedUnit.UNIT;
        }

        /**
         * Abstract classes keep only their name. Case class fields get fresh Identifiers in a map
         * that is then dropped. Function parameters go into the map the body is resolved against.
         */
        private Definition definition(Definition d) {
            Definition result;
            if (d instanceof AbstractClassDef) {
                result = new AbstractClassDef(Types.instance, types.get(module + "." + ((AbstractClassDef) d).name()));
            } else if (d instanceof CaseClassDef) {
                CaseClassDef c = (CaseClassDef) d;
                Identifier id = constructors.get(module + "." + c.name());
                result = new CaseClassDef(Types.instance, id, params(c.fields(), new HashMap<>()), parents.get(id));
            } else {
                FunDef f = (FunDef) d;
                Map<String, Identifier> locals = new HashMap<>();
                scala.collection.immutable.List params = params(f.params(), locals);
                result = new FunDef(Types.instance, functions.get(module + "." + f.name()), params, type(f.returnType()),
                        expr(f.body(), locals));
            }
            return (Definition) result.setPos(d);
        }

        /**
         * A name already in locals is reported as a duplicate but still bound. So in f(x: Int, x:
         * Int) the body's x is the second parameter.
         */
        private scala.collection.immutable.List params(scala.collection.immutable.List params, Map<String, Identifier> locals) {
            return map(params, p -> {
                ParamDef param = (ParamDef) p;
                if (locals.containsKey(param.name())) {
                    ctx.reporter().error("Duplicate parameter " + param.name(), param.position());
                }
                return paramDef(param, locals);
            });
        }

        // Binds the parameter's name in locals to a fresh Identifier.
        private ParamDef paramDef(ParamDef p, Map<String, Identifier> locals) {
            // A fresh Identifier every time, even for a repeated name, so an inner binding never
            // shares an Identifier with an outer one.
            Identifier id = Identifier.instance.fresh((String) p.name());
            locals.put((String) p.name(), id);
            return (ParamDef) new ParamDef(Types.instance, id, type(p.typeTree())).setPos(p);
        }

        /**
         * Primitive types pass through as they are; only a ClassType's name is looked up. The map
         * compares TypeTrees by identity, because TypeTree defines no equals.
         */
        private TypeTree type(TypeTree t) {
            // The first result is kept, including the error and placeholder for an unknown type,
            // so that error is reported once.
            return typeTrees.computeIfAbsent(t, k -> {
                Type tpe = t.tpe();
                if (tpe instanceof ClassType) {
                    tpe = new ClassType(lookup(types, ((ClassType) tpe).qname(), t, "type"));
                }
                return (TypeTree) new TypeTree(Types.instance, tpe).setPos(t);
            });
        }

        private Expr expr(Expr e, Map<String, Identifier> locals) {
            Tree result;
            // Only locals are searched, since global names are never variables. An unknown name is
            // reported, and the node keeps a null Identifier.
            if (e instanceof Variable) {
                Identifier id = locals.get(((Variable) e).name());
                if (id == null) {
                    ctx.reporter().error("Unknown variable " + ((Variable) e).name(), e.position());
                }
                result = new Variable(Types.instance, id);
            } else if (e instanceof Literal) {
                result = literal((Literal) e);
            } else if (e instanceof BinaryOperator) {
                result = binary((BinaryOperator) e, expr(((BinaryOperator) e).lhs(), locals), expr(((BinaryOperator) e).rhs(), locals));
            } else if (e instanceof Not) {
                result = new Not(Types.instance, expr(((Not) e).expr(), locals));
            } else if (e instanceof Neg) {
                result = new Neg(Types.instance, expr(((Neg) e).expr(), locals));
            } else if (e instanceof Call) {
                Call c = (Call) e;
                QualifiedName q = (QualifiedName) c.qname();
                // A function with the key wins over a constructor of the same name. Otherwise the
                // constructor map is searched, and its error names both kinds.
                Identifier id = functions.containsKey(key(q)) ? functions.get(key(q)) : lookup(constructors, q, e, "function or constructor");
                // Uses the function signature if there is one, else the constructor's. When
                // neither exists, as for an unknown name, arity skips the check.
                arity(table.getFunction(id).orElse((scala.Function0 & Serializable & scala.Serializable) () -> table.getConstructor(id)), c.args(), e);
                result = new Call(Types.instance, id, map(c.args(), a -> expr((Expr) a, locals)));
            } else if (e instanceof Sequence) {
                result = new Sequence(Types.instance, expr(((Sequence) e).first(), locals), expr(((Sequence) e).second(), locals));
            } else if (e instanceof Let) {
                Let l = (Let) e;
                // Resolved before the name is bound, and the body is resolved in a copy of the
                // scope, so the binding is visible only in the body.
                Expr value = expr(l.value(), locals);
                Map<String, Identifier> inner = new HashMap<>(locals);
                ParamDef param = paramDef(l.paramDef(), inner);
                result = new Let(Types.instance, param, value, expr(l.body(), inner));
            } else if (e instanceof Ite) {
                Ite i = (Ite) e;
                result = new Ite(Types.instance, expr(i.cond(), locals), expr(i.thenBranch(), locals), expr(i.elseBranch(), locals));
            } else if (e instanceof Match) {
                Match m = (Match) e;
                result = new Match(Types.instance, expr(m.scrutinee(), locals), map(m.cases(), c -> {
                    MatchCase mc = (MatchCase) c;
                    // Each case copies the outer scope, so names bound by one case's pattern stay
                    // out of the other cases and out of the enclosing code.
                    Map<String, Identifier> inner = new HashMap<>(locals);
                    Pattern pattern = pattern(mc.pattern(), inner);
                    return new MatchCase(Types.instance, pattern, expr(mc.body(), inner)).setPos(mc);
                }));
            } else {
                // Every remaining expression is taken to be an ErrorExpr, so a new Expr subclass
                // needs its own branch before this one.
                result = new ErrorExpr(Types.instance, expr(((ErrorExpr) e).message(), locals));
            }
            return (Expr) result.setPos(e);
        }

        // Binds the names the pattern introduces in locals.
        private Pattern pattern(Pattern p, Map<String, Identifier> locals) {
            Tree result;
            if (p instanceof WildcardPattern) {
                result = new WildcardPattern(Types.instance);
            } else if (p instanceof LiteralPattern) {
                result = new LiteralPattern(Types.instance, literal(((LiteralPattern) p).literal()));
            } else if (p instanceof IdPattern) {
                // A fresh Identifier per occurrence; if one pattern binds the same name twice, the
                // later one wins in the body.
                Identifier id = Identifier.instance.fresh((String) ((IdPattern) p).name());
                locals.put((String) ((IdPattern) p).name(), id);
                result = new IdPattern(Types.instance, id);
            } else {
                CaseClassPattern c = (CaseClassPattern) p;
                Identifier id = lookup(constructors, c.constructor(), p, "constructor");
                // Only constructor patterns are checked for arity; Ids, literals and wildcards
                // take no arguments.
                arity(table.getConstructor(id), c.args(), p);
                // Subpatterns bind into the same locals map as the whole pattern, left to right.
                result = new CaseClassPattern(Types.instance, id, map(c.args(), a -> pattern((Pattern) a, locals)));
            }
            return (Pattern) result.setPos(p);
        }

        // A call or a constructor pattern must have as many arguments as the signature.
        private void arity(scala.Option signature, scala.collection.immutable.List args, Tree where) {
            // Skipped when the signature is None. Example: a pattern with one argument against a
            // two-field constructor reports "expected 2, found 1".
            if (signature.isDefined() && ((Signature) signature.get()).argTypes().size() != args.size()) {
                ctx.reporter().error("Wrong number of arguments: expected " + ((Signature) signature.get()).argTypes().size()
                        + ", found " + args.size(), where.position());
            }
        }

        /**
         * Copies a literal into the new tree with its value and position; any literal that is not
         * Int, Boolean or String is taken as Unit.
         */
        private static Literal literal(Literal l) {
            Literal result;
            if (l instanceof IntLiteral) {
                result = new IntLiteral(Types.instance, ((IntLiteral) l).value());
            } else if (l instanceof BooleanLiteral) {
                result = new BooleanLiteral(Types.instance, ((BooleanLiteral) l).value());
            } else if (l instanceof StringLiteral) {
                result = new StringLiteral(Types.instance, ((StringLiteral) l).value());
            } else {
                result = new UnitLiteral(Types.instance);
            }
            return (Literal) result.setPos(l);
        }

        /**
         * Rebuilds the same operator around the resolved operands. Any unlisted BinaryOperator
         * becomes Concat, so a new operator needs its own line here.
         */
        private static Expr binary(BinaryOperator op, Expr l, Expr r) {
            if (op instanceof Plus) return new Plus(Types.instance, l, r);
            if (op instanceof Minus) return new Minus(Types.instance, l, r);
            if (op instanceof Times) return new Times(Types.instance, l, r);
            if (op instanceof Div) return new Div(Types.instance, l, r);
            if (op instanceof Mod) return new Mod(Types.instance, l, r);
            if (op instanceof LessThan) return new LessThan(Types.instance, l, r);
            if (op instanceof LessEquals) return new LessEquals(Types.instance, l, r);
            if (op instanceof And) return new And(Types.instance, l, r);
            if (op instanceof Or) return new Or(Types.instance, l, r);
            if (op instanceof Equals) return new Equals(Types.instance, l, r);
            return new Concat(Types.instance, l, r);
        }

        /**
         * Scala's List map with the List builder, so the result keeps the input order and is again
         * a List.
         */
        private static scala.collection.immutable.List map(scala.collection.immutable.List list, scala.Function1 f) {
            return (scala.collection.immutable.List) ((scala.collection.TraversableLike) list).map(f, scala.collection.immutable.List$.MODULE$.canBuildFrom());
        }
    }
}
