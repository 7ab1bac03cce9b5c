package amyc.eval;

import amyc.ast.And;
import amyc.ast.BooleanLiteral;
import amyc.ast.Call;
import amyc.ast.CaseClassPattern;
import amyc.ast.Concat;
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
import amyc.ast.Sequence;
import amyc.ast.StringLiteral;
import amyc.ast.Times;
import amyc.ast.UnitLiteral;
import amyc.ast.Variable;
import amyc.ast.WildcardPattern;
import amyc.constraint.FunctionSignature;
import amyc.constraint.SymbolTable;
import amyc.utils.Context;
import amyc.utils.Visitor;

import java.io.Serializable;

import scala.A;
import scala.G;
import scala.a.I;
import scala.a.K;
import scala.a.bM;
import scala.a.d.C;
import scala.a.d.N;
import scala.a.d.aZ;
import scala.a.d.aa;
import scala.a.m;
import scala.aj;
import scala.ak;
import scala.am;
import scala.aq;
import scala.c.q;
import scala.g.l;
import scala.g.n;
import scala.j;
import scala.k;
import scala.s;
import scala.t;

/**
 * Walks the program's modules in order and evaluates each module's optional top-level expression.
 * Function bodies run only when a call reaches them.
 */
public final class Interpreter extends Visitor {
  public static Interpreter INSTANCE;

  static {
    // The private constructor stores itself in INSTANCE, so this static initializer is what sets
    // the singleton.
    new Interpreter();
  }

  /**
   * Takes a pair of the program and its symbol table. A null pair is rejected by throwing.
   */
  public void execute(Context context, aq x) {
    if (x != null) {
      Program p = (Program) x.a();
      SymbolTable sigma = (SymbolTable) x.b();
      aq x1 = new aq(p, sigma);
      Program p1 = (Program) x1.a();
      SymbolTable sigma1 = (SymbolTable) x1.b();
      // Built-in Std functions are keyed by (module name, function name). A call whose key is
      // found here never looks for a FunDef. readInt captures the context so it can report a parse
      // failure.
      N entrypoints = (N) A.a.b()
          .a(A.a.a((Object[]) new aq[]{G.a.a(A.a.b(new aq("Std", "printInt")),
          (j & Serializable & aj) args -> builtinPrintInt((C) args)),
          G.a.a(A.a.b(new aq("Std", "printString")),
          (j & Serializable & aj) args -> builtinPrintString((C) args)),
          G.a.a(A.a.b(new aq("Std", "readString")),
          (j & Serializable & aj) args -> builtinReadString((C) args)),
          G.a.a(A.a.b(new aq("Std", "readInt")),
          (j & Serializable & aj) args -> builtinReadInt(context, (C) args)),
          G.a.a(A.a.b(new aq("Std", "intToString")),
          (j & Serializable & aj) args -> builtinIntToString((C) args)),
          G.a.a(A.a.b(new aq("Std", "digitToString")),
          (j & Serializable & aj) args -> builtinDigitToString((C) args))}));

      // Modules run in program order, so output from an earlier module's expression appears before
      // output from later ones.
      p1.modules().c((j & Serializable & aj) module -> runModule(context, p1, sigma1, entrypoints, (ModuleDef) module));
      return;
    }
    throw new scala.p(x);
  }

  @Override
  public Object run(Context ctx, Object any) {
    execute(ctx, (aq) any);
    return scala.g.g.a;
  }

  public static final UnitValue builtinPrintInt(C args) {
    A.a.d(scala.g.h.a(((Value) args.j()).asInt()));
    return UnitValue.INSTANCE;
  }

  public static final UnitValue builtinPrintString(C args) {
    A.a.d(((Value) args.j()).asString());
    return UnitValue.INSTANCE;
  }

  public static final StringValue builtinReadString(C args) {
    return new StringValue(q.a.a());
  }

  public static final Value builtinReadInt(Context ctx, C args) {
    try {
      String line = q.a.a();
      try {
        // A NumberFormatException while parsing becomes a fatal error that quotes the whole input
        // line.
        return new Token(new aZ(A.a.a(line)).U());
      } catch (NumberFormatException numberFormatException) {
        throw ctx.reporter()
            .fatal(new am(A.a.a((Object[]) new String[]{"Could not parse \"", "\" to Int"}))
            .b(A.a.a((Object) new Object[]{line})), ctx.reporter().defaultPosition());
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final StringValue builtinIntToString(C args) {
    return new StringValue(scala.g.h.a(((Value) args.j()).asInt()).toString());
  }

  public static final StringValue builtinDigitToString(C args) {
    return new StringValue(scala.g.h.a(((Value) args.j()).asInt()).toString());
  }

  /**
   * The result decides, at the call site, whether a Call builds a CaseClassValue or invokes a
   * function.
   */
  private static final boolean isBound(Identifier name, SymbolTable context) {
    return context.getConstructor(name).d();
  }

  /**
   * Gives the owning module's name, which together with the function name forms the key for
   * built-ins and for findEntry.
   */
  private static final String resolveName(Identifier name, SymbolTable context) {
    return ((FunctionSignature) context.getFunction(name).c()).owner().name();
  }

  /**
   * Null-safe name equality: two null names count as a match.
   */
  public static final boolean matchesName(final String name, ModuleDef module) {
    String moduleName = ((Identifier) module.name()).name();
    String expected = name;
    if (moduleName == null) {
      if (expected == null) {
        return true;
      }
    } else if (moduleName.equals(expected)) {
      return true;
    }

    return false;
  }

  /**
   * Picks the first module whose name equals module, then the first FunDef in it named fun.
   */
  private static final FunDef findEntry(String module, String fun, Program p) throws l {
    return (FunDef) ((ModuleDef) p.modules().f((j & Serializable & aj) candidate -> matchesNameBoxed(module, (ModuleDef) candidate)).c()).defs()
        .a_(new NameFilter(fun)).c();
  }

  public static final Value evaluateArgument(Context ctx, Program p1,
                                             SymbolTable context, N entrypoints, N env, Expr e) {
    return evaluate(e, env, ctx, p1, context, entrypoints);
  }

  public static final Identifier paramName(ParamDef param) {
    return (Identifier) param.name();
  }

  public static final s matchFieldPattern(Value value, Pattern p) {
    return matchPattern(value, p);
  }

  public static final boolean isDefined(s match) {
    return match.a();
  }

  public static final I optionToIterable(s match) {
    return t.a.a(match);
  }

  /**
   * On success, returns the bindings the pattern introduces. Wildcard and literal patterns bind
   * nothing, and an IdPattern binds the whole value to its name.
   */
  private static final s matchPattern(final Value value, Pattern pat) {
    aq x2 = new aq(value, pat);
    if (!((Pattern) x2.b() instanceof WildcardPattern)) {
      if (x2.b() instanceof IdPattern) {
        final Identifier name = (Identifier) ((IdPattern) x2.b()).name();
        return new ak(scala.a.d.D.a.c(A.a.a((Object[]) new aq[]{G.a.a(A.a.b(name), value)})));
      }
      // An Int value matches an Int literal pattern only when the numbers are equal.
      if (x2.a() instanceof Token) {
        int n = ((Token) x2.a()).getValue();
        if (x2.b() instanceof LiteralPattern) {
          Literal literal = ((LiteralPattern) x2.b()).literal();
          if (literal instanceof IntLiteral) {
            return n == ((IntLiteral) literal).value() ? new ak(aa.a) : scala.q.a;
          }
        }
      }
      if (x2.a() instanceof BooleanValue) {
        boolean b = ((BooleanValue) x2.a()).getValue();
        if (x2.b() instanceof LiteralPattern) {
          Literal literal = ((LiteralPattern) x2.b()).literal();
          if (literal instanceof BooleanLiteral) {
            return b == ((BooleanLiteral) literal).value() ? new ak(aa.a) : scala.q.a;
          }
        }
      }
      if (x2.a() instanceof StringValue && x2.b() instanceof LiteralPattern && ((LiteralPattern) x2.b()).literal() instanceof StringLiteral) {
        return scala.q.a;
      }
      if (UnitValue.INSTANCE.equals(x2.a()) && x2.b() instanceof LiteralPattern && ((LiteralPattern) x2.b()).literal() instanceof UnitLiteral) {
        return new ak(aa.a);
      }
      if (x2.a() instanceof CaseClassValue && x2.b() instanceof CaseClassPattern) {
        final Identifier name1 = ((CaseClassValue) x2.a()).constructor();
        C fields1 = ((CaseClassValue) x2.a()).args();
        Identifier name2 = (Identifier) ((CaseClassPattern) x2.b()).constructor();
        C fields2 = ((CaseClassPattern) x2.b()).args();

        // Constructor names must be equal. For example, Cons(1, Nil()) against Cons(x, _) binds x
        // to 1, but against Nil() it fails.
        if (name1 != null ? name1.equals(name2) : name2 == null) {
          C fields = (C) ((C) fields1.a((m) fields2, scala.a.d.D.a.d()))
              .b(((k & Serializable & aj) (field, subPattern) -> matchFieldPattern((Value) field,
              (Pattern) subPattern)).tupled(), scala.a.d.D.a.d());

          // One failing field pattern fails the whole case class pattern. Otherwise the bindings
          // of all fields are combined.
          if (fields.e((j & Serializable & aj) match -> isDefinedBoxed((s) match))) {
            return scala.q.a;
          } else {
            return new ak(fields.j((j & Serializable & aj) match -> optionToIterable((s) match)).j(A.a.f()));
          }
        } else return scala.q.a;
      }
      // Any value and pattern combination not handled above throws.
      throw new scala.p(x2);
    }
    return new ak(aa.a);
  }

  public static final boolean isPresent(MatchCase matchCase) {
    return matchCase != null;
  }

  /**
   * Evaluates the case body with env extended by the pattern's bindings. The result is thrown
   * tagged with label, so the enclosing evaluate of this Match stops trying further cases.
   */
  public static final n returnFromMatch(Context ctx, Program p, SymbolTable context, N entrypoints, N env, Expr expr, Object label, C fields) {
    try {
      throw new l(label, evaluate(expr, env.a((scala.a.A) fields), ctx, p, context, entrypoints));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final void applyMatch(final Context ctx, final Program p, final SymbolTable context, final N entrypoints, final N env, final Value value, final Object label, MatchCase matchCase) {
    if (matchCase != null) {
      Pattern pat = matchCase.pattern();
      Expr expr = matchCase.body();
      // The body runs only when the pattern matched. A failed match lets the next case be tried.
      matchPattern(value, pat).e((j & Serializable & aj) fields -> returnFromMatch(ctx, p, context, entrypoints, env, expr, label, (C) fields));
      scala.g.g unit = scala.g.g.a;
      return;
    }
    throw new scala.p(matchCase);
  }

  /**
   * Evaluates expr in env. Built-ins, the symbol table and the program are passed through
   * unchanged on every recursive call.
   */
  private static final Value evaluate(Expr expr, N env,
                                      Context ctx, Program p,
                                      SymbolTable context,
                                      N entrypoints) {
    try {
      // a matching case hands its result back through a NonLocalReturnControl carrying this label
      final Object label = new Object();
      Value result;
      try {
        Value v;
        if (expr instanceof Variable) {
          v = (Value) env.apply((Identifier) ((Variable) expr).name());
        } else if (expr instanceof IntLiteral) {
          int i = ((IntLiteral) expr).value();
          v = new Token(i);
        } else if (expr instanceof BooleanLiteral) {
          boolean b = ((BooleanLiteral) expr).value();
          v = new BooleanValue(b);
        } else if (expr instanceof StringLiteral) {
          String str = ((StringLiteral) expr).value();
          v = new StringValue(str);
        } else if (expr instanceof UnitLiteral) {
          v = UnitValue.INSTANCE;
        } else if (expr instanceof Plus) {
          Plus plus = (Plus) expr;
          Expr lhs = plus.lhs();
          Expr rhs = plus.rhs();
          // This is Java int arithmetic, so it wraps on overflow: 2147483647 + 1 gives
          // -2147483648.
          v = new Token(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() + evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Minus) {
          Minus minus = (Minus) expr;
          Expr lhs = minus.lhs();
          Expr rhs = minus.rhs();
          v = new Token(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() - evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Times) {
          Times times = (Times) expr;
          Expr lhs = times.lhs();
          Expr rhs = times.rhs();
          v = new Token(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() * evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Div) {
          Div div = (Div) expr;
          Expr lhs = div.lhs();
          Expr rhs = div.rhs();
          int v1 = evaluate(lhs, env, ctx, p, context, entrypoints).asInt();
          int v2 = evaluate(rhs, env, ctx, p, context, entrypoints).asInt();
          // A zero divisor is reported as a fatal error instead of letting the JVM throw
          // ArithmeticException.
          if (v2 == 0) {
            throw ctx.reporter().fatal("Division by 0", ctx.reporter().defaultPosition());
          }
          // Java division truncates toward zero, so -7 / 2 gives -3.
          v = new Token(v1 / v2);
        } else if (expr instanceof Mod) {
          Mod mod = (Mod) expr;
          Expr lhs = mod.lhs();
          Expr rhs = mod.rhs();
          int v1 = evaluate(lhs, env, ctx, p, context, entrypoints).asInt();
          int v2 = evaluate(rhs, env, ctx, p, context, entrypoints).asInt();
          // Same zero check as Div, for the same reason.
          if (v2 == 0) {
            throw ctx.reporter().fatal("Division by 0", ctx.reporter().defaultPosition());
          }
          // The sign of the remainder follows the dividend, so -7 % 2 gives -1.
          v = new Token(v1 % v2);
        } else if (expr instanceof LessThan) {
          LessThan lessThan = (LessThan) expr;
          Expr lhs = lessThan.lhs();
          Expr rhs = lessThan.rhs();
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() < evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof LessEquals) {
          LessEquals lessEquals = (LessEquals) expr;
          Expr lhs = lessEquals.lhs();
          Expr rhs = lessEquals.rhs();
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() <= evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof And) {
          And and = (And) expr;
          Expr lhs = and.lhs();
          Expr rhs = and.rhs();
          // The && short-circuits: when lhs is false, rhs is never evaluated, so its side effects
          // and errors are skipped.
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asBoolean() && evaluate(rhs, env, ctx, p, context, entrypoints).asBoolean());
        } else if (expr instanceof Or) {
          Or or = (Or) expr;
          Expr lhs = or.lhs();
          Expr rhs = or.rhs();
          // The || short-circuits: when lhs is true, rhs is never evaluated.
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asBoolean() || evaluate(rhs, env, ctx, p, context, entrypoints).asBoolean());
        } else if (expr instanceof Equals) {
          Equals equals = (Equals) expr;
          Expr lhs = equals.lhs();
          Expr rhs = equals.rhs();
          // Both operands are evaluated, left before right, before they are compared.
          aq x33 = new aq(evaluate(lhs, env, ctx, p, context, entrypoints), evaluate(rhs, env, ctx, p, context, entrypoints));
          Value left = (Value) x33.a();
          Value right = (Value) x33.b();
          // strings and case class values are compared by reference
          if (left instanceof StringValue && right instanceof StringValue
              || left instanceof CaseClassValue && right instanceof CaseClassValue) {
            v = new BooleanValue(x33.a() == x33.b());
          } else {
            // Other values compare by equals. For example, a BooleanValue compares by its boolean.
            v = new BooleanValue(left == null ? right == null : left.equals(right));
          }
        } else if (expr instanceof Concat) {
          Concat concat = (Concat) expr;
          Expr lhs = concat.lhs();
          Expr rhs = concat.rhs();
          v = new StringValue(evaluate(lhs, env, ctx, p, context, entrypoints).asString() + evaluate(rhs, env, ctx, p, context, entrypoints).asString());
        } else if (expr instanceof Not) {
          Expr operand = ((Not) expr).expr();
          v = new BooleanValue(!evaluate(operand, env, ctx, p, context, entrypoints).asBoolean());
        } else if (expr instanceof Neg) {
          Expr operand = ((Neg) expr).expr();
          v = new Token(-evaluate(operand, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Call) {
          Call call = (Call) expr;
          Identifier name = (Identifier) call.qname();
          // Arguments are evaluated eagerly and in order before the callee is chosen.
          C arguments = (C) call.args()
              .b((j & Serializable & aj) e -> evaluateArgument(ctx, p, context, entrypoints, env, (Expr) e),
              scala.a.d.D.a.d());
          Value callResult;
          if (isBound(name, context)) {
            callResult = new CaseClassValue(name, arguments);
          } else {
            String module = resolveName(name, context);
            String fun = name.name();
            // A built-in with the same module and name takes priority over a user definition.
            s builtin = entrypoints.e(new aq(module, fun));
            Value returned;
            if (builtin instanceof ak) {
              returned = (Value) ((j) ((ak) builtin).b()).apply(arguments);
            } else {
              if (!scala.q.a.equals(builtin)) {
                throw new scala.p(builtin);
              }
              FunDef function = findEntry(module, fun, p);
              if (function == null) {
                throw new scala.p(function);
              }
              C params = function.params();
              // The callee's environment is built only from its parameter names and the evaluated
              // arguments. The caller's env is not passed.
              returned = evaluate(function.body(),
                  ((bM) ((K) params.b((j & Serializable & aj) param -> paramName((ParamDef) param),
                  scala.a.d.D.a.d())).a((m) arguments, scala.a.d.D.a.d())).a(A.a.f()), ctx, p, context, entrypoints);
            }
            callResult = returned;
          }
          v = callResult;
        } else if (expr instanceof Sequence) {
          Sequence sequence = (Sequence) expr;
          Expr first = sequence.first();
          Expr second = sequence.second();
          // The value of first is discarded; it is evaluated only for its effects.
          evaluate(first, env, ctx, p, context, entrypoints);
          v = evaluate(second, env, ctx, p, context, entrypoints);
        } else if (expr instanceof Let) {
          Let let = (Let) expr;
          ParamDef name = let.paramDef();
          Expr valueExpr = let.value();
          Expr body = let.body();
          Value value = evaluate(valueExpr, env, ctx, p, context, entrypoints);
          // The value is evaluated in the outer env, so it cannot refer to its own name. Only the
          // body sees the new binding.
          v = evaluate(body, env.a_(G.a.a(A.a.b(name.name()), value)), ctx, p, context, entrypoints);
        } else if (expr instanceof Ite) {
          Ite ite = (Ite) expr;
          Expr cond = ite.cond();
          Expr thenBranch = ite.thenBranch();
          Expr elseBranch = ite.elseBranch();
          // Only the chosen branch is evaluated.
          v = evaluate(cond, env, ctx, p, context, entrypoints).asBoolean() ? evaluate(thenBranch, env, ctx, p, context, entrypoints) : evaluate(elseBranch, env, ctx, p, context, entrypoints);
        } else if (expr instanceof Match) {
          Match match = (Match) expr;
          Expr scr = match.scrutinee();
          C cases = match.cases();
          Value value1 = evaluate(scr, env, ctx, p, context, entrypoints);
          // Cases are tried in order, and the first one that matches throws its result out of this
          // loop. Reaching the next statement means no case matched.
          cases.n((j & Serializable & aj) matchCase -> isPresentBoxed((MatchCase) matchCase))
              .c((j & Serializable & aj) matchCase -> applyMatchBoxed(ctx, p, context, entrypoints, env, value1, label,
              (MatchCase) matchCase));
          // The message includes the unmatched value and the scrutinee's position.
          throw ctx.reporter()
              .fatal(new am(A.a.a((Object[]) new String[]{"Match error: ", "@", ""}))
              .b(A.a.a((Object) new Object[]{value1.toString(), scr.position()})), ctx.reporter().defaultPosition());
        } else if (expr instanceof ErrorExpr) {
          String message = evaluate(((ErrorExpr) expr).message(), env, ctx, p, context, entrypoints).asString();
          throw ctx.reporter()
              .fatal(new am(A.a.a((Object[]) new String[]{"Error: ", ""}))
              .b(A.a.a((Object) new Object[]{message})), ctx.reporter().defaultPosition());
        } else {
          throw new scala.p(expr);
        }
        result = v;
      } catch (l n) {
        // A result tagged with another label belongs to an enclosing Match and must keep
        // propagating.
        if (n.b() != label) {
          throw n;
        }
        result = (Value) n.c();
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final Value evaluateModuleBody(Context ctx, Program p,
                                               SymbolTable context, N entrypoints, Expr expr) {
    return evaluate(expr, (N) A.a.b().a(aa.a), ctx, p, context, entrypoints);
  }

  public static final void runStatement(Context ctx, Program p, SymbolTable context, N entrypoints, ModuleDef module) {
    // A module without a top-level expression does nothing.
    module.optExpr().e((j & Serializable & aj) expr -> evaluateModuleBody(ctx, p, context, entrypoints, (Expr) expr));
  }

  private Interpreter() {
    INSTANCE = this;
  }

  public static final Object runModule(Context ctx, Program p1,
                                       SymbolTable context,
                                       N entrypoints,
                                       ModuleDef ctr) {
    runStatement(ctx, p1, context, entrypoints, ctr);
    return scala.g.g.a;
  }

  public static final Object matchesNameBoxed(String module, ModuleDef candidate) {
    return scala.g.h.a(matchesName(module, candidate));
  }

  public static final Object isDefinedBoxed(s match) {
    return scala.g.h.a(isDefined(match));
  }

  public static final Object isPresentBoxed(MatchCase matchCase) {
    return scala.g.h.a(isPresent(matchCase));
  }

  public static final Object applyMatchBoxed(Context ctx, Program p1, SymbolTable context, N entrypoints, N env, Value value, Object label, MatchCase matchCase) {
    applyMatch(ctx, p1, context, entrypoints, env, value, label, matchCase);
    return scala.g.g.a;
  }

  // rethrows checked throwables without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
