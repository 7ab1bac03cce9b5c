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

import scala.G;
import scala.a.A;
import scala.a.bK;
import scala.a.bM;
import scala.a.d.C;
import scala.a.d.D;
import scala.a.d.N;
import scala.a.d.aa;
import scala.aj;
import scala.aq;
import scala.at;
import scala.g.h;
import scala.i_2;
import scala.j;
import scala.s;

public final class CodeGenerator extends Visitor {
    public static CodeGenerator instance;

    static {
        new CodeGenerator();
    }

    /**
     * Builds one Wasm module for the whole program. The built-in functions come before the
     * functions compiled from every module, and the imports and globals are shared through Names.
     */
    public WasmModule generate(Context env, aq input) {
        aq pair = input;
        if (pair != null) {
            Program program = (Program) pair.a();
            SymbolTable symbols = (SymbolTable) pair.b();
            aq pair2 = new aq(program, symbols);
            Program program2 = (Program) pair2.a();
            SymbolTable symbols2 = (SymbolTable) pair2.b();
            return new WasmModule(
                ((Identifier) ((ModuleDef) program2.modules().I_()).name()).name(),
                Names.instance.imports(),
                Names.instance.globals(),
                (C) Names.instance.builtInFunctions().a((A) program2.modules().c((j & Serializable & aj) givenParam -> createModuleDefinitions(symbols2, (ModuleDef) givenParam), D.a.d()), D.a.d())
            );

        }

        // A null input has no program or symbol table to split, so it ends in a thrown error.
        throw new scala.p(pair);
    }

    @Override
    public Object run(Context phase, Object out) {
        return generate(phase, (aq) out);
    }

    /**
     * Wraps a module's top-level expression in a function with a fresh "main" name and no
     * parameters. The true flag marks it as main both for the body and for the function builder.
     */
    public static final WasmFunction createMainFunction(SymbolTable env, Identifier moduleSymbol, Expr expr) {
        FunDef f = new FunDef(
                Types.instance,
                Identifier.instance.fresh("main"),
                aa.a,
                new TypeTree(Types.instance, Types.instance.mainType()),
                expr
        );

        boolean insertCallToMain = true;
        return compileFunction(f, moduleSymbol, insertCallToMain, env);
    }

    /**
     * Per module, it keeps only the function definitions whose full names are not built in, then
     * adds a main function if the module has an expression. Modules without one get no main.
     */
    private static final C compileModule(ModuleDef modWithSymbols, SymbolTable env) {
        ModuleDef modWithSymbols2 = modWithSymbols;
        if (modWithSymbols2 != null) {
            Identifier moduleSymbol = (Identifier) modWithSymbols2.name();
            C functions = modWithSymbols2.defs();
            s optExpr = modWithSymbols2.optExpr();
            at triple = new at(moduleSymbol, functions, optExpr);
            Identifier moduleSymbol2 = (Identifier) triple.a();
            C functions2 = (C) triple.b();
            s optExpr2 = (s) triple.c();

            // Functions that are not built in, followed by a main function for the module's expression
            return (C) ((C) functions2.a(new NewSymbolFilter(env, moduleSymbol2), D.a.d()))
                .a((A) optExpr2.h().b((j & Serializable & aj) arg -> createMainFunction(env, moduleSymbol2, (Expr) arg), D.a.d()), D.a.d());
        }

        throw new scala.p(modWithSymbols2);
    }

    /**
     * Parameters take locals by position, so the first parameter is local 0, the second local 1,
     * and so on. Locals allocated later must come after them.
     */
    public static final WasmExpr compileFunctionBody(SymbolTable env, FunDef funDef, boolean isMain, LocalAllocator locals) {
        N localsMap = ((bM) funDef.paramNames().a_(D.a.d()))
            .a(scala.A.a.f());
        WasmExpr body = compileExpr(funDef.body(), localsMap, locals, env);
        // A main function's body value is dropped so that no result is left on the stack.
        return isMain ?
            body.append(Drop.instance)
            : body;
    }

    public static final WasmFunction compileFunction(FunDef funDef, Identifier moduleSymbol, boolean isMain, SymbolTable env) {
        String funName = Names.instance.fullName(moduleSymbol, (Identifier) funDef.name());
        return FunctionBuilder.instance.build(
            funName,
            funDef.params().o(),
            isMain,
            (j & Serializable & aj) arg -> compileFunctionBody(env, funDef, isMain, (LocalAllocator) arg)
        );
    }

    /**
     * Arguments are compiled with the caller's locals and allocator, so the locals they allocate
     * do not clash with the caller's.
     */
    public static final WasmExpr compileArgument(SymbolTable env, N locals, LocalAllocator localAllocator, Expr arg) {
        return compileExpr(arg, locals, localAllocator, env);
    }

    public static final boolean isDefined(aq pair) {
        return pair != null;
    }

    /**
     * Writes one constructor argument into the object held in startLocal. The field address is
     * pushed before the value because a store takes the address below the value.
     */
    public static final WasmExpr storeField(SymbolTable env, N locals, LocalAllocator localAllocator, int startLocal, aq fieldWithIndex) {
        aq pair = fieldWithIndex;
        if (pair != null) {
            Expr field = (Expr) pair.a();
            int pos = pair.i();

            WasmExpr updatedField =
                Instructions.instance
                    .of(new LocalGet(startLocal))
                    .append(Names.instance.fieldOffset(pos))
                    .append(compileExpr(field, locals, localAllocator, env))
                    .append(Store.instance);

            return updatedField;
        }

        // A null pairing of a field with its position ends in a thrown error.
        throw new scala.p(pair);
    }

    public static final C collectNestedDefinitions(LocalAllocator localAllocator, Pattern definition) {
        return collectDefinitions(definition, localAllocator);
    }

    /**
     * Before any pattern code is compiled, every name bound by the pattern gets its own local,
     * including names nested inside constructor patterns. Other pattern kinds bind nothing and
     * give an empty result.
     */
    private static final C collectDefinitions(Pattern pattern, LocalAllocator localAllocator) {
        Pattern pattern2 = pattern;

        C multiArray;

        if (pattern2 instanceof IdPattern) {
            Identifier symbol = (Identifier) ((IdPattern) pattern2).name();
            multiArray = D.a.c(
                scala.A.a.a(
                    new aq[] {
                        G.a.a(
                            scala.A.a.b(symbol),
                            h.a(localAllocator.allocate())
                        )
                    }
                )
            );
        } else

        if (pattern2 instanceof CaseClassPattern) {
            multiArray = (C) ((CaseClassPattern) pattern2).args()
                .c((j & Serializable & aj) arg -> collectNestedDefinitions(localAllocator, (Pattern) arg), D.a.d());
        } else

        {
            multiArray = aa.a;
        }

        return multiArray;
    }

    public static final C collectCaseDefinitions(LocalAllocator localAllocator, MatchCase mc) {
        return collectDefinitions(mc.pattern(), localAllocator);
    }

    public static final WasmExpr compileSubPattern(SymbolTable env, N locals, LocalAllocator localAllocator, N patternLocalMapping, Pattern def) {
        return compileDefinition(def, env, locals, localAllocator, patternLocalMapping);
    }

    /**
     * Loads a field of the object in localIdx and runs its sub-pattern on it. The sub-pattern
     * consumes the loaded value and leaves 1 or 0.
     */
    public static final WasmExpr matchField(int localIdx, aq fieldWithIndex) {
        aq pair = fieldWithIndex;

        if (pair != null) {
            WasmExpr definition = (WasmExpr) pair.a();
            int position = pair.i();

            WasmExpr expr =
                Instructions.instance
                    .of(new LocalGet(localIdx))
                    .append(Names.instance.fieldOffset(position))
                    .append(Load.instance)
                    .append(definition);

            return expr;
        }

        throw new scala.p(pair);
    }

    /**
     * Pattern code expects the scrutinee value on the stack. It consumes that value and always
     * leaves exactly one i32, 1 for a match and 0 otherwise.
     */
    private static final WasmExpr compileDefinition(Pattern pattern, SymbolTable env, N locals, LocalAllocator localAllocator, N patternLocalMapping) {
        Pattern pattern2 = pattern;

        WasmExpr expr;

        if (pattern2 instanceof CaseClassPattern) {
            CaseClassPattern modDef = (CaseClassPattern) pattern2;

            Identifier classPrefix = (Identifier) modDef.constructor();
            C fields = modDef.args();

            ClassSig classSig = (ClassSig) env.getConstructor(classPrefix).c();
            int index = classSig.index();

            // Each constructor pattern gets a fresh local, so nested constructor patterns do not
            // overwrite the object their parent is still reading fields from.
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
                fields.p() ?
                    Instructions.instance.concat(
                        (C) ((C) ((C) fields
                            .b((j & Serializable & aj) arg -> compileSubPattern(env, locals, localAllocator, patternLocalMapping, (Pattern) arg), D.a.d()))
                            .a_(D.a.d()))
                            .b((j & Serializable & aj) arg -> matchField(localIdx, (aq) arg), D.a.d())
                    ).append(Instructions.instance.of((C) D.a.a(fields.o() - 1, (i_2 & Serializable & aj) () -> amyc.wasm.And.instance)))
                :
                    Instructions.instance.of(new I32Const(1));

            // When the tag differs, the fields are never read and the result is 0.
            WasmExpr init = Instructions.instance
                .of(Else.instance)
                .append(new I32Const(0))
                .append(IfEnd.instance);

            expr = classLookup.append(setParams)
                .append(init);
        } else

        if (pattern2 instanceof LiteralPattern) {
            // The scrutinee is already on the stack, so the literal is pushed second and compared
            // by value.
            expr = compileExpr(((LiteralPattern) pattern2).literal(), locals, localAllocator, env)
                .append(Eq.instance);
        } else

        if (pattern2 instanceof WildcardPattern) {
            // A wildcard ignores the scrutinee but must still pop it, and it always matches.
            expr = Instructions.instance
                .of(Drop.instance)
                .append(new I32Const(1));
        } else

        if (pattern2 instanceof IdPattern) {
            // A name pattern always matches. It stores the value in the local reserved for that
            // name when the case locals were collected.
            Identifier name = (Identifier) ((IdPattern) pattern2).name();
            expr = Instructions.instance
                .of(new LocalSet(h.e(patternLocalMapping.apply(name))))
                .append(new I32Const(1));
        } else

        {
            throw new scala.p(pattern2);
        }

        return expr;
    }

    /**
     * Each case reloads the scrutinee from its local. If the case fails, wasmExpr (the code for
     * the remaining cases) runs in the else branch. The case body sees the pattern bindings added
     * to the outer locals.
     */
    public static final WasmExpr compileCase(SymbolTable env, N locals, LocalAllocator localAllocator, int scrutineeLocal, N localsMapping, MatchCase c, WasmExpr wasmExpr) {
        WasmExpr expr =
            Instructions.instance
                .of(new LocalGet(scrutineeLocal))
                .append(compileDefinition(c.pattern(), env, locals, localAllocator, localsMapping))
                .append(IfStart.instance)
                .append(compileExpr(c.body(), locals.a((A) localsMapping), localAllocator, env))
                .append(Else.instance)
                .append(wasmExpr)
                .append(IfEnd.instance);

        return expr;
    }

    /**
     * Every expression leaves exactly one i32 on the stack. Unit is 0, booleans are 0 or 1, and
     * objects are memory addresses.
     */
    private static final WasmExpr compileExpr(Expr expr, N locals, LocalAllocator localAllocator, SymbolTable env) {
        Expr expr2 = expr;

        WasmExpr wasmExpr;

        if (expr2 instanceof Variable) {
            Identifier name = (Identifier) ((Variable) expr2).name();
            wasmExpr = Instructions.instance.of(
                new LocalGet(h.e(locals.apply(name)))
            );
        } else

        if (expr2 instanceof IntLiteral) {
            int value = ((IntLiteral) expr2).value();
            wasmExpr = Instructions.instance.of(new I32Const(value));
        } else

        if (expr2 instanceof BooleanLiteral) {
            boolean value = ((BooleanLiteral) expr2).value();
            wasmExpr = Instructions.instance.of(
                new I32Const(value ? 1 : 0)
            );
        } else

        if (expr2 instanceof StringLiteral) {
            String value = ((StringLiteral) expr2).value();
            wasmExpr = Names.instance.compileString(value);
        } else

        if (expr2 instanceof UnitLiteral) {
            wasmExpr = Instructions.instance.of(new I32Const(0));
        } else

        if (expr2 instanceof Plus) {
            Plus plus = (Plus) expr2;
            Expr lhs = plus.lhs();
            Expr rhs = plus.rhs();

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

            // Short-circuit and: when the left side is 0, the right side is never evaluated and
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
            // Short-circuit or: when the left side is non-zero, the right side is never evaluated
            // and the result is 1.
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
            // Values are compared as raw i32, so objects are equal only when they share an
            // address.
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

            wasmExpr = compileExpr(lhs, locals, localAllocator, env)
                .append(
                    compileExpr(rhs, locals, localAllocator, env)
                )
                .append(new Call("String_concat"));
        } else

        if (expr2 instanceof Not) {
            Not not = (Not) expr2;
            Expr subExpr = not.expr();

            // eqz turns 0 into 1 and any non-zero value into 0.
            wasmExpr = compileExpr(subExpr, locals, localAllocator, env)
                .append(Eqz.instance);
        } else

        if (expr2 instanceof Neg) {
            Neg neg = (Neg) expr2;
            Expr subExpr = neg.expr();

            // Negation is computed as 0 - x, so Neg of 5 gives 0 - 5 = -5.
            wasmExpr = Instructions.instance
                .of(new I32Const(0))
                .append(compileExpr(subExpr, locals, localAllocator, env))
                .append(Sub.instance);
        } else

        if (expr2 instanceof amyc.ast.Call) {
            amyc.ast.Call call = (amyc.ast.Call) expr2;
            Identifier module = (Identifier) call.qname();
            C args = call.args();

            s classOrFun = env.getFunction(module);

            WasmExpr newExpr;

            if (classOrFun instanceof scala.ak) {
                FunctionSignature funSig = (FunctionSignature) ((scala.ak) classOrFun).b();
                String funName = Names.instance.fullName(funSig.owner(), module);

                // Arguments are evaluated left to right and left on the stack in order before the
                // call.
                newExpr = Instructions.instance.concat(
                    (C) args.b((j & Serializable & aj) arg -> compileArgument(env, locals, localAllocator, (Expr) arg), D.a.d())
                ).append(new Call(funName));
            } else


            if (scala.q.a.equals(classOrFun)) {
                // Constructor call: allocate the object at the memory boundary, then store its tag and fields
                ClassSig classSig = (ClassSig) env.getConstructor(module).c();
                int startLocal = localAllocator.allocate();

                // The boundary is advanced past the whole object before any argument is compiled.
                // Constructors nested in the arguments therefore allocate after this object and
                // cannot overlap it. The tag (class index) goes at the object's start, and the
                // fields follow it.
                newExpr = Instructions.instance
                    .of(new GlobalGet(Names.instance.memoryBoundary()))
                    .append(new LocalSet(startLocal))
                    .append(new GlobalGet(Names.instance.memoryBoundary()))
                    .append(Names.instance.fieldOffset(args.o()))
                    .append(new GlobalSet(Names.instance.memoryBoundary()))
                    .append(new LocalGet(startLocal))
                    .append(new I32Const(classSig.index()))
                    .append(Store.instance)
                    .append(
                        Instructions.instance.concat(
                            (C) ((bK) args.a_(D.a.d()))
                                .n((j & Serializable & aj) arg -> isDefinedBoxed((aq) arg))
                                .b((j & Serializable & aj) arg -> storeField(env, locals, localAllocator, startLocal, (aq) arg), D.a.d())

                        )
                    )
                    .append(new LocalGet(startLocal));
            } else

            {
                // A name that is neither a known function nor a constructor ends in a thrown
                // error.
                throw new scala.p(classOrFun);
            }

            wasmExpr = newExpr;
        } else

        if (expr2 instanceof Sequence) {
            Sequence sequence = (Sequence) expr2;
            Expr expr1 = sequence.first();
            Expr expr2_ = sequence.second();

            // The first expression's value is dropped, so only the second one remains as the
            // result.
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
            int startLocal = localAllocator.allocate();

            // The bound value is stored in a fresh local. Only the body sees the new name, so
            // locals outside the Let are unchanged.
            wasmExpr = compileExpr(value, locals, localAllocator, env)
                .append(new LocalSet(startLocal))
                .append(
                    compileExpr(
                        body,
                        locals.a_(G.a.a(scala.A.a.b(name), h.a(startLocal))),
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
            C cases = matchExpr.cases();

            // The scrutinee is evaluated once into this local, and every case reads it from there.
            int startLocal = localAllocator.allocate();
            // Locals for the names bound in all cases are reserved before any case is compiled, in
            // one mapping that every case shares.
            N scrutineeLocals =
                ((bM) cases.c((j & Serializable & aj) arg -> collectCaseDefinitions(localAllocator, (MatchCase) arg), D.a.d()))
                    .a(scala.A.a.f());

            // Cases are nested from the last one backwards, ending in a match error
            WasmExpr newWasmExpr = ((WasmExpr) cases.a(
                Names.instance.compileString("Match error!")
                    .append(new Call("Std_printString"))
                    .append(Unreachable.instance),
                    (scala.k & Serializable & aj) (arg1, arg2) -> compileCase(env, locals, localAllocator, startLocal, scrutineeLocals, (MatchCase) arg1, (WasmExpr) arg2)

            ));

            wasmExpr =
                compileExpr(scrutinee, locals, localAllocator, env)
                .append(new LocalSet(startLocal))
                .append(newWasmExpr);
        } else

        if (expr2 instanceof ErrorExpr) {
            ErrorExpr error = (ErrorExpr) expr2;
            Expr message = error.message();

            // The message is prefixed with "Error: " and printed, then unreachable traps so that
            // execution never continues past the error.
            wasmExpr = Names.instance.compileString("Error: ")
                .append(compileExpr(message, locals, localAllocator, env))
                .append(new Call("String_concat"))
                .append(new Call("Std_printString"))
                .append(Unreachable.instance);
        } else

        {
            throw new scala.p(expr2);
        }

        return wasmExpr;
    }

    public static final C createModuleDefinitions(SymbolTable env, ModuleDef module) {
        return compileModule(module, env);
    }

    /**
     * The static initializer creates the single instance, and this constructor publishes it
     * through the instance field.
     */
    private CodeGenerator() {
        instance = this;
    }

    public static final Object isDefinedBoxed(aq pair) {
        return h.a(isDefined(pair));
    }
}
