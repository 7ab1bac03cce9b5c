/*
 * Translates a program and its symbol table into one WasmModule: the built-in functions come
 * first, then, module by module, every function definition that is not built in, plus a main
 * function when the module has a top-level expression. Each function body goes through
 * compileExpr, a recursive translation in which an expression's code leaves its value on the
 * operand stack. The translation reads variables through a Map from identifiers to local indices,
 * and takes fresh locals from a LocalAllocator shared across one function. A match is compiled in
 * two passes: collectDefinitions first reserves one local for each bound name in all cases, then
 * compileDefinition emits code that consumes the scrutinee and leaves 1 or 0. Objects are placed
 * in linear memory at the global memory boundary, with the constructor's index stored at the base
 * address and the fields at offsets from Names.fieldOffset.
 */
package amyc.codegen;

import amyc.constraint.ClassSig;
import amyc.constraint.FunctionSignature;
import amyc.constraint.SymbolTable;
import amyc.ast.IdPattern;
import amyc.ast.BooleanLiteral;
import amyc.ast.Concat;
import amyc.ast.Pattern;
import amyc.ast.Equals;
import amyc.ast.ErrorExpr;
import amyc.ast.Expr;
import amyc.ast.FunDef;
import amyc.ast.Identifier;
import amyc.ast.IntLiteral;
import amyc.ast.Ite;
import amyc.ast.LessEquals;
import amyc.ast.LessThan;
import amyc.ast.Let;
import amyc.ast.LiteralPattern;
import amyc.ast.Match;
import amyc.ast.MatchCase;
import amyc.ast.Minus;
import amyc.ast.Mod;
import amyc.ast.ModuleDef;
import amyc.ast.CaseClassPattern;
import amyc.ast.Neg;
import amyc.ast.Not;
import amyc.ast.Or;
import amyc.ast.ParamDef;
import amyc.ast.Plus;
import amyc.ast.Program;
import amyc.ast.Sequence;
import amyc.ast.StringLiteral;
import amyc.ast.Times;
import amyc.ast.TypeTree;
import amyc.ast.Types;
import amyc.ast.UnitLiteral;
import amyc.ast.Variable;
import amyc.ast.WildcardPattern;
import amyc.utils.Context;
import amyc.utils.Visitor;
import amyc.wasm.Add;
import amyc.wasm.Call;
import amyc.wasm.Drop;
import amyc.wasm.Else;
import amyc.wasm.Eq;
import amyc.wasm.Eqz;
import amyc.wasm.FunctionBuilder;
import amyc.wasm.GlobalGet;
import amyc.wasm.GlobalSet;
import amyc.wasm.I32Const;
import amyc.wasm.IfEnd;
import amyc.wasm.IfStart;
import amyc.wasm.Instructions;
import amyc.wasm.Le;
import amyc.wasm.Load;
import amyc.wasm.LocalAllocator;
import amyc.wasm.LocalGet;
import amyc.wasm.LocalSet;
import amyc.wasm.Lt;
import amyc.wasm.Mul;
import amyc.wasm.Rem;
import amyc.wasm.Store;
import amyc.wasm.Sub;
import amyc.wasm.Unreachable;
import amyc.wasm.WasmExpr;
import amyc.wasm.WasmFunction;
import amyc.wasm.WasmModule;

import java.io.Serializable;

import scala.Predef;
import scala.collection.GenTraversableOnce;
import scala.collection.TraversableLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;
import scala.Tuple2;
import scala.Tuple3;
import scala.runtime.BoxesRunTime;
import scala.Function0;
import scala.Function1;
import scala.Option;

/**
 * Compiler phase whose run method turns the (Program, SymbolTable) pair into a WasmModule; its
 * helpers are static and are reached from lambdas and from NewSymbolFilter.
 */
public final class CodeGenerator extends Visitor {
    /**
     * Set by the private constructor when the static initializer runs, so it is populated as soon
     * as the class is loaded.
     */
    public static CodeGenerator instance;

    static {
        // The result is not kept here; the constructor itself stores the object in instance.
        new CodeGenerator();
    }

    /**
     * Pulls the program and symbol table out of the pair and assembles the module; a null pair
     * reaches the MatchError at the end.
     */
    public WasmModule generate(Context env, Tuple2 input) {
        Tuple2 pair = input;
        if (pair != null) {
            Program program = (Program) pair._1();
            SymbolTable symbols = (SymbolTable) pair._2();
            Tuple2 pair2 = new Tuple2(program, symbols);
            Program program2 = (Program) pair2._1();
            SymbolTable symbols2 = (SymbolTable) pair2._2();
            // The module takes the name of the last module in the program; its functions are the
            // built-ins followed by each module's compiled functions in program order, because
            // flatMap preserves the order of modules and of their definitions.
            return new WasmModule(
                ((Identifier) ((ModuleDef) program2.modules().last()).name()).name(),
                Names.instance.imports(),
                Names.instance.globals(),
                (List) ((scala.collection.TraversableLike) Names.instance.builtInFunctions()).$plus$plus((GenTraversableOnce) ((scala.collection.TraversableLike) program2.modules()).flatMap((Function1 & Serializable & scala.Serializable) givenParam -> createModuleDefinitions(symbols2, (ModuleDef) givenParam), List$.MODULE$.canBuildFrom()), List$.MODULE$.canBuildFrom())
            );

        }

        throw new scala.MatchError(pair);
    }

    @Override
    public Object run(Context phase, Object out) {
        // The phase input must be a Tuple2, otherwise the cast throws ClassCastException before
        // generate runs.
        return generate(phase, (Tuple2) out);
    }

    /**
     * Wraps a module's top-level expression in a parameterless FunDef with a fresh "main" name and
     * the main type, so it goes through the same path as ordinary functions.
     */
    public static final WasmFunction createMainFunction(SymbolTable env, Identifier moduleSymbol, Expr expr) {
        FunDef f = new FunDef(
                Types.instance,
                Identifier.instance.fresh("main"),
                Nil$.MODULE$,
                new TypeTree(Types.instance, Types.instance.mainType()),
                expr
        );

        // Passing true makes compileFunctionBody drop the expression's value and tells
        // FunctionBuilder that this is a main function.
        boolean insertCallToMain = true;
        return compileFunction(f, moduleSymbol, insertCallToMain, env);
    }

    /**
     * Produces the module's WasmFunctions: collect with NewSymbolFilter both filters and compiles
     * definitions, and optExpr.toList yields zero or one main function.
     */
    private static final List compileModule(ModuleDef modWithSymbols, SymbolTable env) {
        ModuleDef modWithSymbols2 = modWithSymbols;
        if (modWithSymbols2 != null) {
            Identifier moduleSymbol = (Identifier) modWithSymbols2.name();
            List functions = modWithSymbols2.defs();
            Option optExpr = modWithSymbols2.optExpr();
            Tuple3 triple = new Tuple3(moduleSymbol, functions, optExpr);
            Identifier moduleSymbol2 = (Identifier) triple._1();
            List functions2 = (List) triple._2();
            Option optExpr2 = (Option) triple._3();

            // Functions that are not built in, followed by a main function for the module's expression
            return (List) ((scala.collection.TraversableLike) ((List) ((scala.collection.TraversableLike) functions2).collect(new NewSymbolFilter(env, moduleSymbol2), List$.MODULE$.canBuildFrom())))
                .$plus$plus((GenTraversableOnce) ((scala.collection.TraversableLike) optExpr2.toList()).map((Function1 & Serializable & scala.Serializable) arg -> createMainFunction(env, moduleSymbol2, (Expr) arg), List$.MODULE$.canBuildFrom()), List$.MODULE$.canBuildFrom());
        }

        // A null module has no fields to destructure and ends in MatchError.
        throw new scala.MatchError(modWithSymbols2);
    }

    /**
     * Parameters occupy locals 0 to n-1 in declaration order, and the body is compiled against
     * that map, with further locals taken from the allocator.
     */
    public static final WasmExpr compileFunctionBody(SymbolTable env, FunDef funDef, boolean isMain, LocalAllocator locals) {
        // zipWithIndex pairs each parameter name with its position; for parameters (a, b) the map
        // is a->0, b->1.
        Map localsMap = ((TraversableOnce) funDef.paramNames().zipWithIndex(List$.MODULE$.canBuildFrom()))
            .toMap(scala.Predef$.MODULE$.$conforms());
        WasmExpr body = compileExpr(funDef.body(), localsMap, locals, env);
        // A main function leaves nothing on the stack, so the value of its expression is dropped;
        // other functions return the body's value.
        return isMain ?
            body.append(Drop.instance)
            : body;
    }

    /**
     * Names the function by its owning module plus its own name and defers the body: the builder
     * calls the lambda with the LocalAllocator it creates, together with the parameter count and
     * isMain flag.
     */
    public static final WasmFunction compileFunction(FunDef funDef, Identifier moduleSymbol, boolean isMain, SymbolTable env) {
        String funName = Names.instance.fullName(moduleSymbol, (Identifier) funDef.name());
        return FunctionBuilder.instance.build(
            funName,
            funDef.params().size(),
            isMain,
            (Function1 & Serializable & scala.Serializable) arg -> compileFunctionBody(env, funDef, isMain, (LocalAllocator) arg)
        );
    }

    /**
     * Adapter with the argument last, so compileExpr can be mapped over a call's argument list.
     */
    public static final WasmExpr compileArgument(SymbolTable env, Map locals, LocalAllocator localAllocator, Expr arg) {
        return compileExpr(arg, locals, localAllocator, env);
    }

    /**
     * True for any non-null pair; pairs produced by zipWithIndex are never null, so the
     * constructor path keeps every field.
     */
    public static final boolean isDefined(Tuple2 pair) {
        return pair != null;
    }

    /**
     * Emits the store of one constructor argument: the pair holds the argument expression and its
     * field position, and startLocal holds the object's base address.
     */
    public static final WasmExpr storeField(SymbolTable env, Map locals, LocalAllocator localAllocator, int startLocal, Tuple2 fieldWithIndex) {
        Tuple2 pair = fieldWithIndex;
        if (pair != null) {
            Expr field = (Expr) pair._1();
            int pos = pair._2$mcI$sp();

            // The address (base plus field offset) is pushed before the value because Store takes
            // the address below the value on the stack.
            WasmExpr updatedField =
                Instructions.instance
                    .of(new LocalGet(startLocal))
                    .append(Names.instance.fieldOffset(pos))
                    .append(compileExpr(field, locals, localAllocator, env))
                    .append(Store.instance);

            return updatedField;
        }

        throw new scala.MatchError(pair);
    }

    /**
     * Adapter with the pattern last, so collectDefinitions can be flat-mapped over a constructor
     * pattern's arguments.
     */
    public static final List collectNestedDefinitions(LocalAllocator localAllocator, Pattern definition) {
        return collectDefinitions(definition, localAllocator);
    }

    /**
     * Lists every name the pattern binds, paired with a freshly allocated local, walking nested
     * constructor patterns depth first from left to right.
     */
    private static final List collectDefinitions(Pattern pattern, LocalAllocator localAllocator) {
        Pattern pattern2 = pattern;

        List multiArray;

        if (pattern2 instanceof IdPattern) {
            Identifier symbol = (Identifier) ((IdPattern) pattern2).name();
            // Each occurrence of an identifier pattern takes its own new local, even if the same
            // name is bound in another case.
            multiArray = List$.MODULE$.apply(
                scala.Predef$.MODULE$.wrapRefArray(
                    new Tuple2[] {
                        Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(
                            scala.Predef$.MODULE$.ArrowAssoc(symbol),
                            BoxesRunTime.boxToInteger(localAllocator.allocate())
                        )
                    }
                )
            );
        } else

        if (pattern2 instanceof CaseClassPattern) {
            // For C(x, D(y)) this recurses into each argument and yields x and y with two fresh
            // locals, in that order.
            multiArray = (List) ((scala.collection.TraversableLike) ((CaseClassPattern) pattern2).args())
                .flatMap((Function1 & Serializable & scala.Serializable) arg -> collectNestedDefinitions(localAllocator, (Pattern) arg), List$.MODULE$.canBuildFrom());
        } else

        {
            // Literal and wildcard patterns bind nothing, so they contribute an empty list.
            multiArray = Nil$.MODULE$;
        }

        return multiArray;
    }

    /**
     * Adapter used by the match compiler to reserve locals for the bindings of one case.
     */
    public static final List collectCaseDefinitions(LocalAllocator localAllocator, MatchCase mc) {
        return collectDefinitions(mc.pattern(), localAllocator);
    }

    /**
     * Adapter with the pattern last, so compileDefinition can be mapped over the sub-patterns of a
     * constructor pattern.
     */
    public static final WasmExpr compileSubPattern(SymbolTable env, Map locals, LocalAllocator localAllocator, Map patternLocalMapping, Pattern def) {
        return compileDefinition(def, env, locals, localAllocator, patternLocalMapping);
    }

    /**
     * Emits the check of one field: the field value is loaded from the object in localIdx at the
     * field's offset, and the precompiled sub-pattern code then consumes that value and leaves 1
     * or 0.
     */
    public static final WasmExpr matchField(int localIdx, Tuple2 fieldWithIndex) {
        Tuple2 pair = fieldWithIndex;

        if (pair != null) {
            WasmExpr definition = (WasmExpr) pair._1();
            int position = pair._2$mcI$sp();

            WasmExpr expr =
                Instructions.instance
                    .of(new LocalGet(localIdx))
                    .append(Names.instance.fieldOffset(position))
                    .append(Load.instance)
                    .append(definition);

            return expr;
        }

        throw new scala.MatchError(pair);
    }

    /**
     * Expects the value to test on top of the stack and replaces it with 1 when the pattern
     * matches and 0 otherwise, storing bound values into the locals given by patternLocalMapping.
     */
    private static final WasmExpr compileDefinition(Pattern pattern, SymbolTable env, Map locals, LocalAllocator localAllocator, Map patternLocalMapping) {
        Pattern pattern2 = pattern;

        WasmExpr expr;

        if (pattern2 instanceof CaseClassPattern) {
            CaseClassPattern modDef = (CaseClassPattern) pattern2;

            Identifier classPrefix = (Identifier) modDef.constructor();
            // The n field flags are combined with n-1 And instructions: C(x, 3, _) pushes three
            // flags and then two Ands, while a pattern with no fields pushes just 1, so only the
            // stored index is compared.
            List fields = modDef.args();

            // get throws NoSuchElementException if the symbol table has no constructor under this
            // name.
            ClassSig classSig = (ClassSig) env.getConstructor(classPrefix).get();
            int index = classSig.index();

            // The object's address is kept in a local of its own because each field check needs to
            // reload it, and nested constructor patterns allocate their own locals.
            int localIdx = localAllocator.allocate();

            // Keep the scrutinee in a local and compare its stored tag with the constructor's index
            WasmExpr classLookup = Instructions.instance
                .of(new LocalSet(localIdx))
                .append(new LocalGet(localIdx))
                .append(Load.instance)
                .append(new I32Const(index))
                .append(Eq.instance)
                .append(IfStart.instance);

            // Match every field against its sub-pattern and combine the results
            WasmExpr setParams =
                fields.nonEmpty() ?
                    Instructions.instance.concat(
                        (List) ((scala.collection.TraversableLike) ((List) ((List) ((scala.collection.TraversableLike) fields)
                            .map((Function1 & Serializable & scala.Serializable) arg -> compileSubPattern(env, locals, localAllocator, patternLocalMapping, (Pattern) arg), List$.MODULE$.canBuildFrom()))
                            .zipWithIndex(List$.MODULE$.canBuildFrom())))
                            .map((Function1 & Serializable & scala.Serializable) arg -> matchField(localIdx, (Tuple2) arg), List$.MODULE$.canBuildFrom())
                    ).append(Instructions.instance.of(List$.MODULE$.fill(fields.size() - 1, (Function0 & Serializable & scala.Serializable) () -> amyc.wasm.And.instance)))
                :
                    Instructions.instance.of(new I32Const(1));

            // When the stored index differs from the constructor's index, the else branch pushes 0
            // and no field is loaded or bound.
            WasmExpr init = Instructions.instance
                .of(Else.instance)
                .append(new I32Const(0))
                .append(IfEnd.instance);

            // Order: save the address and test the index, then run the field checks inside the
            // then branch, then close with the else branch.
            expr = classLookup.append(setParams)
                .append(init);
        } else

        if (pattern2 instanceof LiteralPattern) {
            // The scrutinee is already on the stack, so pushing the literal and applying Eq
            // compares the two i32 values.
            expr = compileExpr(((LiteralPattern) pattern2).literal(), locals, localAllocator, env)
                .append(Eq.instance);
        } else

        if (pattern2 instanceof WildcardPattern) {
            // A wildcard accepts any value: the scrutinee is discarded and 1 is pushed.
            expr = Instructions.instance
                .of(Drop.instance)
                .append(new I32Const(1));
        } else

        if (pattern2 instanceof IdPattern) {
            Identifier name = (Identifier) ((IdPattern) pattern2).name();
            // The value is saved into the local reserved for this name beforehand; apply throws
            // NoSuchElementException if the name was not collected by collectDefinitions.
            expr = Instructions.instance
                .of(new LocalSet(BoxesRunTime.unboxToInt(patternLocalMapping.apply(name))))
                .append(new I32Const(1));
        } else

        {
            throw new scala.MatchError(pattern2);
        }

        return expr;
    }

    /**
     * Builds one link of the if/else chain for a match: wasmExpr is the code for the remaining
     * cases, which runs only when this case's pattern yields 0.
     */
    public static final WasmExpr compileCase(SymbolTable env, Map locals, LocalAllocator localAllocator, int scrutineeLocal, Map localsMapping, MatchCase c, WasmExpr wasmExpr) {
        // The body sees the pattern's bindings because localsMapping is added to locals, and its
        // entries replace outer entries with the same key.
        WasmExpr expr =
            Instructions.instance
                .of(new LocalGet(scrutineeLocal))
                .append(compileDefinition(c.pattern(), env, locals, localAllocator, localsMapping))
                .append(IfStart.instance)
                .append(compileExpr(c.body(), locals.$plus$plus((GenTraversableOnce) localsMapping), localAllocator, env))
                .append(Else.instance)
                .append(wasmExpr)
                .append(IfEnd.instance);

        return expr;
    }

    /**
     * Dispatches on the expression kind; every operand is compiled before the instruction that
     * consumes it, and an unknown kind throws MatchError.
     */
    private static final WasmExpr compileExpr(Expr expr, Map locals, LocalAllocator localAllocator, SymbolTable env) {
        Expr expr2 = expr;

        WasmExpr wasmExpr;

        if (expr2 instanceof Variable) {
            Identifier name = (Identifier) ((Variable) expr2).name();
            // The variable's local index comes from the map; an unbound name makes apply throw
            // NoSuchElementException.
            wasmExpr = Instructions.instance.of(
                new LocalGet(BoxesRunTime.unboxToInt(locals.apply(name)))
            );
        } else

        if (expr2 instanceof IntLiteral) {
            int value = ((IntLiteral) expr2).value();
            wasmExpr = Instructions.instance.of(new I32Const(value));
        } else

        if (expr2 instanceof BooleanLiteral) {
            boolean value = ((BooleanLiteral) expr2).value();
            // Booleans are represented as i32 values, 1 for true and 0 for false.
            wasmExpr = Instructions.instance.of(
                new I32Const(value ? 1 : 0)
            );
        } else

        if (expr2 instanceof StringLiteral) {
            String value = ((StringLiteral) expr2).value();
            // Names.compileString produces the code that yields this string literal's value.
            wasmExpr = Names.instance.compileString(value);
        } else

        if (expr2 instanceof UnitLiteral) {
            // The unit value is represented as the constant 0.
            wasmExpr = Instructions.instance.of(new I32Const(0));
        } else

        if (expr2 instanceof Plus) {
            Plus plus = (Plus) expr2;
            Expr lhs = plus.lhs();
            Expr rhs = plus.rhs();

            // The left operand is compiled first so that its value is below the right one on the
            // stack.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Add.instance);
        } else

        if (expr2 instanceof Minus) {
            Minus minus = (Minus) expr2;
            Expr lhs = minus.lhs();
            Expr rhs = minus.rhs();

            // That order matters here: for 7 - 2, 7 is pushed, then 2, and Sub yields 5.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Sub.instance);
        } else

        if (expr2 instanceof Times) {
            Times times = (Times) expr2;
            Expr lhs = times.lhs();
            Expr rhs = times.rhs();
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Mul.instance);
        } else

        if (expr2 instanceof amyc.ast.Div) {
            amyc.ast.Div div = (amyc.ast.Div) expr2;
            Expr lhs = div.lhs();
            Expr rhs = div.rhs();

            // Division takes the left operand as dividend and the right one as divisor, following
            // the same order.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(amyc.wasm.Div.instance);
        } else

        if (expr2 instanceof Mod) {
            Mod mod = (Mod) expr2;
            Expr lhs = mod.lhs();
            Expr rhs = mod.rhs();

            // The remainder is computed by Rem on the two operands in the same order.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Rem.instance);
        } else

        if (expr2 instanceof LessThan) {
            LessThan lessThan = (LessThan) expr2;
            Expr lhs = lessThan.lhs();
            Expr rhs = lessThan.rhs();

            // For a < b, a is pushed first and Lt compares it with b, leaving 1 or 0.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Lt.instance);
        } else

        if (expr2 instanceof LessEquals) {
            LessEquals lessEquals = (LessEquals) expr2;
            Expr lhs = lessEquals.lhs();
            Expr rhs = lessEquals.rhs();

            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Le.instance);
        } else

        if (expr2 instanceof amyc.ast.And) {
            amyc.ast.And and = (amyc.ast.And) expr2;
            Expr lhs = and.lhs();
            Expr rhs = and.rhs();

            // Short-circuits: the right operand runs only when the left one is nonzero, otherwise
            // the result is 0.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(IfStart.instance)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Else.instance)
                .append(new I32Const(0))
                .append(IfEnd.instance);
        } else

        if (expr2 instanceof Or) {
            Or or = (Or) expr2;
            Expr lhs = or.lhs();
            Expr rhs = or.rhs();
            // Short-circuits: when the left operand is nonzero the result is 1 and the right
            // operand is never run.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(IfStart.instance)
                .append(new I32Const(1))
                .append(Else.instance)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(IfEnd.instance);
        } else

        if (expr2 instanceof Equals) {
            Equals equals = (Equals) expr2;
            Expr lhs = equals.lhs();
            Expr rhs = equals.rhs();
            // Both operands are compared with Eq on their i32 values.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(Eq.instance);
        } else

        if (expr2 instanceof Concat) {
            Concat concat = (Concat) expr2;
            Expr lhs = concat.lhs();
            Expr rhs = concat.rhs();

            // Both strings are pushed and joined by calling the String_concat function.
            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(new Call("String_concat"));
        } else

        if (expr2 instanceof Not) {
            Not not = (Not) expr2;
            Expr subExpr = not.expr();

            // Eqz maps 0 to 1 and any nonzero value to 0, which negates a boolean.
            wasmExpr = compileExpr(subExpr, locals, localAllocator, env)
                .append(Eqz.instance);
        } else

        if (expr2 instanceof Neg) {
            Neg neg = (Neg) expr2;
            Expr subExpr = neg.expr();

            // Negation is computed as 0 minus the value, so 5 becomes 0 - 5 = -5.
            wasmExpr = Instructions.instance
                .of(new I32Const(0))
                .append(compileExpr(subExpr, locals, localAllocator, env))
                .append(Sub.instance);
        } else

        if (expr2 instanceof amyc.ast.Call) {
            amyc.ast.Call call = (amyc.ast.Call) expr2;
            Identifier module = (Identifier) call.qname();
            List args = call.args();

            // A name known as a function becomes a call; otherwise it is treated as a constructor.
            Option classOrFun = env.getFunction(module);

            WasmExpr newExpr;

            if (classOrFun instanceof scala.Some) {
                FunctionSignature funSig = (FunctionSignature) ((scala.Some) classOrFun).value();
                // The callee's name is built from the module that owns the function, so calls into
                // other modules resolve to that module's function.
                String funName = Names.instance.fullName(funSig.owner(), module);

                // Arguments are compiled left to right, each leaving its value on the stack,
                // before the Call.
                newExpr = Instructions.instance.concat(
                    (List) ((scala.collection.TraversableLike) args).map((Function1 & Serializable & scala.Serializable) arg -> compileArgument(env, locals, localAllocator, (Expr) arg), List$.MODULE$.canBuildFrom())
                ).append(new Call(funName));
            } else


            if (scala.None$.MODULE$.equals(classOrFun)) {
                // Constructor call: allocate the object at the memory boundary, then store its tag and fields
                ClassSig classSig = (ClassSig) env.getConstructor(module).get();
                // Holds the new object's base address; a local is needed because field expressions
                // may move the memory boundary.
                int startLocal = localAllocator.allocate();

                // The base is read from the boundary, the boundary is moved past the object before
                // any field is compiled, so nested constructors in arguments allocate after it;
                // then the constructor index is stored at the base, each field is stored, and the
                // base address is the result. For C(a, b) the boundary advances by fieldOffset(2).
                newExpr = Instructions.instance
                    .of(new GlobalGet(Names.instance.memoryBoundary()))
                    .append(new LocalSet(startLocal))
                    .append(new GlobalGet(Names.instance.memoryBoundary()))
                    .append(Names.instance.fieldOffset(args.size()))
                    .append(new GlobalSet(Names.instance.memoryBoundary()))
                    .append(new LocalGet(startLocal))
                    .append(new I32Const(classSig.index()))
                    .append(Store.instance)
                    .append(
                        Instructions.instance.concat(
                            (List) ((scala.collection.TraversableLike) ((scala.collection.immutable.List) ((TraversableLike) args.zipWithIndex(List$.MODULE$.canBuildFrom()))
                                .filter((Function1 & Serializable & scala.Serializable) arg -> isDefinedBoxed((Tuple2) arg))))
                                .map((Function1 & Serializable & scala.Serializable) arg -> storeField(env, locals, localAllocator, startLocal, (Tuple2) arg), List$.MODULE$.canBuildFrom())

                        )
                    )
                    .append(new LocalGet(startLocal));
            } else

            {
                throw new scala.MatchError(classOrFun);
            }

            wasmExpr = newExpr;
        } else

        if (expr2 instanceof Sequence) {
            Sequence sequence = (Sequence) expr2;
            Expr expr1 = sequence.first();
            Expr expr2_ = sequence.second();

            // The first expression's value is discarded, so only the second one's value remains.
            wasmExpr = compileExpr(expr1, locals, localAllocator, env)
                .append(Drop.instance)
                .append(
                    compileExpr(expr2_, locals, localAllocator, env)
                );
        } else

        if (expr2 instanceof Let) {
            Let let = (Let) expr2;
            ParamDef identifier = let.paramDef();
            Expr value = let.value();
            Expr body = let.body();

            Object name = identifier.name();
            // Each let binding takes a fresh local, even when it reuses an outer name.
            int startLocal = localAllocator.allocate();

            // The value is compiled with the outer map, so the bound name is not visible inside
            // its own value, while in the body the new entry replaces any outer binding of the
            // same name.
            wasmExpr = compileExpr(value, locals, localAllocator, env)
                .append(new LocalSet(startLocal))
                .append(
                    compileExpr(
                        body,
                        locals.$plus(Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(scala.Predef$.MODULE$.ArrowAssoc(name), BoxesRunTime.boxToInteger(startLocal))),
                        localAllocator,
                        env
                    )
                );
        } else

        if (expr2 instanceof Ite) {
            Ite ite = (Ite) expr2;
            Expr cond = ite.cond();
            Expr thenBody = ite.thenBranch();
            Expr elseBody = ite.elseBranch();

            // The condition selects a branch; each branch pushes its own value as the result.
            wasmExpr = compileExpr(cond, locals, localAllocator, env)
                .append(IfStart.instance)
                .append(compileExpr(thenBody, locals, localAllocator, env))
                .append(Else.instance)
                .append(compileExpr(elseBody, locals, localAllocator, env))
                .append(IfEnd.instance);
        } else

        if (expr2 instanceof Match) {
            Match matchExpr = (Match) expr2;
            Expr scrutinee = matchExpr.scrutinee();
            List cases = matchExpr.cases();

            // The scrutinee is evaluated once into this local, and each case reloads it from here.
            int startLocal = localAllocator.allocate();
            // Locals for all bindings of all cases are reserved before any case is compiled; if
            // the same identifier occurs twice, toMap keeps the later entry.
            Map scrutineeLocals =
                ((TraversableOnce) ((scala.collection.TraversableLike) cases).flatMap((Function1 & Serializable & scala.Serializable) arg -> collectCaseDefinitions(localAllocator, (MatchCase) arg), List$.MODULE$.canBuildFrom()))
                    .toMap(scala.Predef$.MODULE$.$conforms());

            // Cases are nested from the last one backwards, ending in a match error
            WasmExpr newWasmExpr = ((WasmExpr) cases.foldRight(
                Names.instance.compileString("Match error!")
                    .append(new Call("Std_printString"))
                    .append(Unreachable.instance),
                    (scala.Function2 & Serializable & scala.Serializable) (arg1, arg2) -> compileCase(env, locals, localAllocator, startLocal, scrutineeLocals, (MatchCase) arg1, (WasmExpr) arg2)

            ));

            // foldRight nests the cases from the last one back, so for cases c1 and c2 the code
            // is: if c1 matches run its body, else if c2 matches run its body, else print "Match
            // error!" and trap.
            wasmExpr =
                compileExpr(scrutinee, locals, localAllocator, env)
                .append(new LocalSet(startLocal))
                .append(newWasmExpr);
        } else

        if (expr2 instanceof ErrorExpr) {
            ErrorExpr error = (ErrorExpr) expr2;
            Expr message = error.message();

            // "Error: " is prefixed to the message, the result is printed, and Unreachable then
            // traps so execution stops.
            wasmExpr = Names.instance.compileString("Error: ")
                .append(compileExpr(message, locals, localAllocator, env))
                .append(new Call("String_concat"))
                .append(new Call("Std_printString"))
                .append(Unreachable.instance);
        } else

        {
            throw new scala.MatchError(expr2);
        }

        return wasmExpr;
    }

    /**
     * Adapter with the module last, used by generate's flatMap over the program's modules.
     */
    public static final List createModuleDefinitions(SymbolTable env, ModuleDef module) {
        return compileModule(module, env);
    }

    /**
     * Private so that the static initializer creates the only instance.
     */
    private CodeGenerator() {
        instance = this;
    }

    /**
     * Boxes isDefined's result so that it can be used as a predicate in the Scala filter.
     */
    public static final Object isDefinedBoxed(Tuple2 pair) {
        return BoxesRunTime.boxToBoolean(isDefined(pair));
    }
}
