/*
 * Evaluates a program together with its symbol table by walking the expression tree directly.
 * execute builds a map of built-in functions keyed by module and function name, then runs each
 * module's optional top-level expression in program order with an empty environment. evaluate
 * reduces each expression to a Value recursively, passing along an immutable environment map of
 * bound identifiers plus the context, program, symbol table and built-in map. A call either builds
 * a case class value, dispatches to a built-in, or evaluates a user function's body with its
 * parameters bound. A match tries its cases in order, and the first one that fits hands back its
 * result by throwing a labelled NonLocalReturnControl, which the enclosing evaluate catches.
 */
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

import scala.Predef$;
import scala.Predef;
import scala.collection.Iterable;
import scala.collection.IterableLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.List;
import scala.collection.immutable.Map;
import scala.collection.immutable.StringOps;
import scala.collection.immutable.Nil$;
import scala.collection.GenIterable;
import scala.Some;
import scala.StringContext;
import scala.Tuple2;
import scala.io.StdIn$;
import scala.runtime.NonLocalReturnControl;
import scala.runtime.Nothing$;
import scala.Function1;
import scala.Function2;
import scala.Option;
import scala.Option$;

public final class Interpreter extends Visitor {
  /**
   * Set by the private constructor, which the static initializer runs once when the class loads.
   */
  public static Interpreter INSTANCE;

  static {
    new Interpreter();
  }

  /**
   * Expects a (Program, SymbolTable) pair; a null pair falls through to a scala.MatchError.
   */
  public void execute(Context context, Tuple2 x) {
    if (x != null) {
      Program p = (Program) x._1();
      SymbolTable sigma = (SymbolTable) x._2();
      // Entries are keyed by the same (owner module name, function name) pair that the Call case
      // builds with resolveName, so a call with a matching key goes to the lambda here and never
      // to a FunDef body. Each lambda receives the evaluated argument list, and readInt also
      // captures the context so it can report errors.
      Map entrypoints = Predef$.MODULE$.Map()
          .apply(Predef$.MODULE$.wrapRefArray(new Tuple2[]{Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "printInt")),
          (Function1 & Serializable & scala.Serializable) args -> builtinPrintInt((List) args)),
          Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "printString")),
          (Function1 & Serializable & scala.Serializable) args -> builtinPrintString((List) args)),
          Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "readString")),
          (Function1 & Serializable & scala.Serializable) args -> builtinReadString((List) args)),
          Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "readInt")),
          (Function1 & Serializable & scala.Serializable) args -> builtinReadInt(context, (List) args)),
          Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "intToString")),
          (Function1 & Serializable & scala.Serializable) args -> builtinIntToString((List) args)),
          Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(new Tuple2("Std", "digitToString")),
          (Function1 & Serializable & scala.Serializable) args -> builtinDigitToString((List) args))}));

      // Each module's top-level value is discarded; only its side effects, such as printing,
      // remain.
      p.modules().foreach((Function1 & Serializable & scala.Serializable) module -> runModule(context, p, sigma, entrypoints, (ModuleDef) module));
      return;
    }
    throw new scala.MatchError(x);
  }

  @Override
  public Object run(Context ctx, Object any) {
    execute(ctx, (Tuple2) any);
    return scala.runtime.BoxedUnit.UNIT;
  }

  public static final UnitValue builtinPrintInt(List args) {
    // Takes the first argument as an int and prints it with a trailing newline; head fails on an
    // empty argument list.
    Predef$.MODULE$.println(scala.runtime.BoxesRunTime.boxToInteger(((Value) args.head()).asInt()));
    return UnitValue.INSTANCE;
  }

  public static final UnitValue builtinPrintString(List args) {
    Predef$.MODULE$.println(((Value) args.head()).asString());
    return UnitValue.INSTANCE;
  }

  public static final StringValue builtinReadString(List args) {
    // Reads one line from standard input and ignores the argument list.
    return new StringValue(StdIn$.MODULE$.readLine());
  }

  public static final Value builtinReadInt(Context ctx, List args) {
    try {
      String line = StdIn$.MODULE$.readLine();
      try {
        // Parsing needs the whole line to be a decimal int, so "42" gives 42, while "4 2" or "abc"
        // raise NumberFormatException and turn into a fatal report that quotes the line.
        return new IntValue(new StringOps(Predef$.MODULE$.augmentString(line)).toInt());
      } catch (NumberFormatException numberFormatException) {
        throw ctx.reporter()
            .fatal(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"Could not parse \"", "\" to Int"}))
            .s(Predef$.MODULE$.genericWrapArray((Object) new Object[]{line})), ctx.reporter().defaultPosition());
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final StringValue builtinIntToString(List args) {
    // Renders the int in decimal, so -7 becomes "-7".
    return new StringValue(scala.runtime.BoxesRunTime.boxToInteger(((Value) args.head()).asInt()).toString());
  }

  public static final StringValue builtinDigitToString(List args) {
    // Uses the same conversion as intToString, so 12 gives "12".
    return new StringValue(scala.runtime.BoxesRunTime.boxToInteger(((Value) args.head()).asInt()).toString());
  }

  private static final boolean isBound(Identifier name, SymbolTable context) {
    // True when the identifier names a constructor in the symbol table; the Call case then builds
    // a case class value instead of calling a function.
    return context.getConstructor(name).isDefined();
  }

  private static final String resolveName(Identifier name, SymbolTable context) {
    // Returns the name of the module that owns the function; get throws when the symbol table has
    // no function under this identifier.
    return ((FunctionSignature) context.getFunction(name).get()).owner().name();
  }

  public static final boolean matchesName(final String name, ModuleDef module) {
    String moduleName = ((Identifier) module.name()).name();
    String expected = name;
    // Null-safe string equality between the module's name and the requested name.
    if (moduleName == null) {
      if (expected == null) {
        return true;
      }
    } else if (moduleName.equals(expected)) {
      return true;
    }

    return false;
  }

  private static final FunDef findEntry(String module, String fun, Program p) throws NonLocalReturnControl {
    // Picks the first module whose name matches, then the first FunDef in it whose name matches
    // through NameFilter; either get throws NoSuchElementException when nothing matches.
    return (FunDef) ((ModuleDef) p.modules().find((Function1 & Serializable & scala.Serializable) candidate -> matchesNameBoxed(module, (ModuleDef) candidate)).get()).defs()
        .collectFirst(new NameFilter(fun)).get();
  }

  public static final Value evaluateArgument(Context ctx, Program p1,
                                             SymbolTable context, Map entrypoints, Map env, Expr e) {
    // Arguments are evaluated in the caller's environment, so they see the caller's bindings.
    return evaluate(e, env, ctx, p1, context, entrypoints);
  }

  public static final Identifier paramName(ParamDef param) {
    return (Identifier) param.name();
  }

  public static final Option matchFieldPattern(Value value, Pattern p) {
    return matchPattern(value, p);
  }

  public static final boolean isEmpty(Option match) {
    return match.isEmpty();
  }

  public static final Iterable optionToIterable(Option match) {
    return Option$.MODULE$.option2Iterable(match);
  }

  /**
   * Returns Some(bindings) when the value fits the pattern, or None when it does not; bindings is
   * a list of identifier-to-value pairs in left-to-right pattern order.
   */
  private static final Option matchPattern(final Value value, Pattern pat) {
    Tuple2 pair = new Tuple2(value, pat);
    // A wildcard matches anything and binds nothing; its result is the final return of this
    // method.
    if (!((Pattern) pair._2() instanceof WildcardPattern)) {
      if (pair._2() instanceof IdPattern) {
        final Identifier name = (Identifier) ((IdPattern) pair._2()).name();
        // An identifier pattern always matches and binds its name to the whole value, giving a
        // list with one pair.
        return new Some(scala.collection.immutable.List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Tuple2[]{Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(name), value)})));
      }
      if (pair._1() instanceof IntValue) {
        int n = ((IntValue) pair._1()).getValue();
        if (pair._2() instanceof LiteralPattern) {
          Literal literal = ((LiteralPattern) pair._2()).literal();
          if (literal instanceof IntLiteral) {
            // Int literals compare by value: 3 against pattern 3 gives Some(Nil), and 3 against
            // pattern 4 gives None.
            return n == ((IntLiteral) literal).value() ? new Some(Nil$.MODULE$) : scala.None$.MODULE$;
          }
        }
      }
      if (pair._1() instanceof BooleanValue) {
        boolean b = ((BooleanValue) pair._1()).getValue();
        if (pair._2() instanceof LiteralPattern) {
          Literal literal = ((LiteralPattern) pair._2()).literal();
          if (literal instanceof BooleanLiteral) {
            // Boolean literals compare the same way: true against pattern false gives None.
            return b == ((BooleanLiteral) literal).value() ? new Some(Nil$.MODULE$) : scala.None$.MODULE$;
          }
        }
      }
      if (pair._1() instanceof StringValue && pair._2() instanceof LiteralPattern && ((LiteralPattern) pair._2()).literal() instanceof StringLiteral) {
        return scala.None$.MODULE$;
      }
      // A unit value matches a unit literal through comparison with the shared UnitValue instance.
      if (UnitValue.INSTANCE.equals(pair._1()) && pair._2() instanceof LiteralPattern && ((LiteralPattern) pair._2()).literal() instanceof UnitLiteral) {
        return new Some(Nil$.MODULE$);
      }
      if (pair._1() instanceof CaseClassValue && pair._2() instanceof CaseClassPattern) {
        final Identifier name1 = ((CaseClassValue) pair._1()).constructor();
        List fields1 = ((CaseClassValue) pair._1()).args();
        Identifier name2 = (Identifier) ((CaseClassPattern) pair._2()).constructor();
        List fields2 = ((CaseClassPattern) pair._2()).args();

        // Null-safe identifier equality; a different constructor yields None without looking at
        // the fields.
        if (name1 != null ? name1.equals(name2) : name2 == null) {
          // Pairs each field value with its sub-pattern and matches the pairs recursively; zip
          // stops at the shorter of the two lists.
          List fields = (List) ((scala.collection.TraversableLike) ((List) fields1.zip((GenIterable) fields2, scala.collection.immutable.List$.MODULE$.canBuildFrom())))
              .map(((Function2 & Serializable & scala.Serializable) (field, subPattern) -> matchFieldPattern((Value) field,
              (Pattern) subPattern)).tupled(), scala.collection.immutable.List$.MODULE$.canBuildFrom());

          // One failing field fails the whole pattern; otherwise the binding lists of the fields
          // are joined in field order. For example, C(1, true) against C(x, _) gives
          // [Some([x->1]), Some(Nil)], so the result is Some([x->1]).
          if (fields.exists((Function1 & Serializable & scala.Serializable) match -> isEmptyBoxed((Option) match))) {
            return scala.None$.MODULE$;
          } else {
            return new Some(fields.flatten((Function1 & Serializable & scala.Serializable) match -> optionToIterable((Option) match)).flatten(Predef$.MODULE$.$conforms()));
          }
        } else return scala.None$.MODULE$;
      }
      // Reached for any value and pattern pairing not handled above, such as an int value against
      // a case class pattern or against a boolean literal.
      throw new scala.MatchError(pair);
    }
    return new Some(Nil$.MODULE$);
  }

  public static final boolean isPresent(MatchCase matchCase) {
    return matchCase != null;
  }

  public static final Nothing$ returnFromMatch(Context ctx, Program p, SymbolTable context, Map entrypoints, Map env, Expr expr, Object label, List fields) {
    try {
      // The case body is evaluated first, with the pattern's bindings added to the match's
      // environment; on a duplicate name the later pair wins. Its value is then thrown under the
      // label of the evaluate call that owns the match, which stops the loop over the remaining
      // cases.
      throw new NonLocalReturnControl(label, evaluate(expr, env.$plus$plus((scala.collection.GenTraversableOnce) fields), ctx, p, context, entrypoints));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final void applyMatch(final Context ctx, final Program p, final SymbolTable context, final Map entrypoints, final Map env, final Value value, final Object label, MatchCase matchCase) {
    if (matchCase != null) {
      Pattern pat = matchCase.pattern();
      Expr expr = matchCase.body();
      // foreach runs only when the pattern matched, so a case that does not fit returns normally
      // and the next case is tried.
      matchPattern(value, pat).foreach((Function1 & Serializable & scala.Serializable) fields -> returnFromMatch(ctx, p, context, entrypoints, env, expr, label, (List) fields));
      scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
      return;
    }
    throw new scala.MatchError(matchCase);
  }

  /**
   * Operands are evaluated left to right before the operator is applied, except in And, Or and
   * Ite, which skip operands they do not need. Runtime errors come from ctx.reporter().fatal, and
   * its result is thrown.
   */
  private static final Value evaluate(Expr expr, Map env,
                                      Context ctx, Program p,
                                      SymbolTable context,
                                      Map entrypoints) {
    try {
      // a matching case hands its result back through a NonLocalReturnControl carrying this label
      final Object label = new Object();
      Value result;
      try {
        Value v;
        if (expr instanceof Variable) {
          // Map.apply throws NoSuchElementException for an identifier that has no binding.
          v = (Value) env.apply((Identifier) ((Variable) expr).name());
        } else if (expr instanceof IntLiteral) {
          int i = ((IntLiteral) expr).value();
          v = new IntValue(i);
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
          // Int arithmetic wraps on overflow as Java ints do: 2147483647 + 1 gives -2147483648.
          v = new IntValue(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() + evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Minus) {
          Minus minus = (Minus) expr;
          Expr lhs = minus.lhs();
          Expr rhs = minus.rhs();
          v = new IntValue(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() - evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Times) {
          Times times = (Times) expr;
          Expr lhs = times.lhs();
          Expr rhs = times.rhs();
          v = new IntValue(evaluate(lhs, env, ctx, p, context, entrypoints).asInt() * evaluate(rhs, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Div) {
          Div div = (Div) expr;
          Expr lhs = div.lhs();
          Expr rhs = div.rhs();
          int v1 = evaluate(lhs, env, ctx, p, context, entrypoints).asInt();
          int v2 = evaluate(rhs, env, ctx, p, context, entrypoints).asInt();
          // Both operands are evaluated before the zero check, so their side effects still happen
          // before the fatal report.
          if (v2 == 0) {
            throw ctx.reporter().fatal("Division by 0", ctx.reporter().defaultPosition());
          }
          // Java division truncates toward zero, so -7 / 2 is -3.
          v = new IntValue(v1 / v2);
        } else if (expr instanceof Mod) {
          Mod mod = (Mod) expr;
          Expr lhs = mod.lhs();
          Expr rhs = mod.rhs();
          int v1 = evaluate(lhs, env, ctx, p, context, entrypoints).asInt();
          int v2 = evaluate(rhs, env, ctx, p, context, entrypoints).asInt();
          if (v2 == 0) {
            throw ctx.reporter().fatal("Division by 0", ctx.reporter().defaultPosition());
          }
          // The remainder takes the sign of the dividend: -7 % 2 is -1 and 7 % -2 is 1.
          v = new IntValue(v1 % v2);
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
          // Java && short-circuits, so the right side is not evaluated when the left is false; the
          // Or case below likewise skips it when the left is true.
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asBoolean() && evaluate(rhs, env, ctx, p, context, entrypoints).asBoolean());
        } else if (expr instanceof Or) {
          Or or = (Or) expr;
          Expr lhs = or.lhs();
          Expr rhs = or.rhs();
          v = new BooleanValue(evaluate(lhs, env, ctx, p, context, entrypoints).asBoolean() || evaluate(rhs, env, ctx, p, context, entrypoints).asBoolean());
        } else if (expr instanceof Equals) {
          Equals equals = (Equals) expr;
          Expr lhs = equals.lhs();
          Expr rhs = equals.rhs();
          Tuple2 operands = new Tuple2(evaluate(lhs, env, ctx, p, context, entrypoints), evaluate(rhs, env, ctx, p, context, entrypoints));
          Value left = (Value) operands._1();
          Value right = (Value) operands._2();
          // strings and case class values are compared by reference
          if (left instanceof StringValue && right instanceof StringValue
              || left instanceof CaseClassValue && right instanceof CaseClassValue) {
            v = new BooleanValue(operands._1() == operands._2());
          } else {
            // Any other pair of values goes through equals; for example, two BooleanValue
            // instances with the same flag are equal.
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
          v = new IntValue(-evaluate(operand, env, ctx, p, context, entrypoints).asInt());
        } else if (expr instanceof Call) {
          Call call = (Call) expr;
          Identifier name = (Identifier) call.qname();
          // Arguments are evaluated in order in the caller's environment before the code decides
          // what the name refers to.
          List arguments = (List) ((scala.collection.TraversableLike) call.args())
              .map((Function1 & Serializable & scala.Serializable) e -> evaluateArgument(ctx, p, context, entrypoints, env, (Expr) e),
              scala.collection.immutable.List$.MODULE$.canBuildFrom());
          Value callResult;
          if (isBound(name, context)) {
            // A constructor call only packages the name with the evaluated arguments; no function
            // body runs.
            callResult = new CaseClassValue(name, arguments);
          } else {
            String module = resolveName(name, context);
            String fun = name.name();
            Option builtin = entrypoints.get(new Tuple2(module, fun));
            Value returned;
            if (builtin instanceof Some) {
              // A built-in receives the evaluated argument list directly.
              returned = (Value) ((Function1) ((Some) builtin).value()).apply(arguments);
            } else {
              if (!scala.None$.MODULE$.equals(builtin)) {
                throw new scala.MatchError(builtin);
              }
              FunDef function = findEntry(module, fun, p);
              if (function == null) {
                throw new scala.MatchError(function);
              }
              List params = function.params();
              // The callee's body sees only its parameters paired with the arguments, not the
              // caller's bindings. zip drops surplus arguments or parameters, and toMap keeps the
              // last value for a repeated parameter name.
              returned = evaluate(function.body(),
                  ((TraversableOnce) ((IterableLike) ((scala.collection.TraversableLike) params).map((Function1 & Serializable & scala.Serializable) param -> paramName((ParamDef) param),
                  scala.collection.immutable.List$.MODULE$.canBuildFrom())).zip((GenIterable) arguments, scala.collection.immutable.List$.MODULE$.canBuildFrom())).toMap(Predef$.MODULE$.$conforms()), ctx, p, context, entrypoints);
            }
            callResult = returned;
          }
          v = callResult;
        } else if (expr instanceof Sequence) {
          Sequence sequence = (Sequence) expr;
          Expr first = sequence.first();
          Expr second = sequence.second();
          // The first expression runs only for its effects, and its value is discarded.
          evaluate(first, env, ctx, p, context, entrypoints);
          v = evaluate(second, env, ctx, p, context, entrypoints);
        } else if (expr instanceof Let) {
          Let let = (Let) expr;
          ParamDef name = let.paramDef();
          Expr valueExpr = let.value();
          Expr body = let.body();
          Value value = evaluate(valueExpr, env, ctx, p, context, entrypoints);
          // The new binding covers only the body and shadows any earlier entry under the same
          // name; env itself is immutable, so the outer scope is unchanged.
          v = evaluate(body, env.$plus(Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(name.name()), value)), ctx, p, context, entrypoints);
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
          List cases = match.cases();
          // The scrutinee is evaluated once and shared by all cases; null entries in the case list
          // are filtered out before the cases are tried in order.
          Value value1 = evaluate(scr, env, ctx, p, context, entrypoints);
          ((scala.collection.immutable.List) cases.filter((Function1 & Serializable & scala.Serializable) matchCase -> isPresentBoxed((MatchCase) matchCase)))
              .foreach((Function1 & Serializable & scala.Serializable) matchCase -> applyMatchBoxed(ctx, p, context, entrypoints, env, value1, label,
              (MatchCase) matchCase));
          // Reached only when no case matched, because a matching case leaves by throwing under
          // label; the message shows the value and the scrutinee's position.
          throw ctx.reporter()
              .fatal(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"Match error: ", "@", ""}))
              .s(Predef$.MODULE$.genericWrapArray((Object) new Object[]{value1.toString(), scr.position()})), ctx.reporter().defaultPosition());
        } else if (expr instanceof ErrorExpr) {
          // The message expression is evaluated first and must yield a string; evaluation then
          // stops with a fatal report.
          String message = evaluate(((ErrorExpr) expr).message(), env, ctx, p, context, entrypoints).asString();
          throw ctx.reporter()
              .fatal(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"Error: ", ""}))
              .s(Predef$.MODULE$.genericWrapArray((Object) new Object[]{message})), ctx.reporter().defaultPosition());
        } else {
          throw new scala.MatchError(expr);
        }
        result = v;
      } catch (NonLocalReturnControl n) {
        // A return that carries a different label is rethrown unchanged, so that only a match
        // owned by this call completes here.
        if (n.key() != label) {
          throw n;
        }
        // The value thrown by returnFromMatch becomes the result of this Match expression.
        result = (Value) n.value();
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final Value evaluateModuleBody(Context ctx, Program p,
                                               SymbolTable context, Map entrypoints, Expr expr) {
    // Top-level module expressions start with an empty environment, so they can use only their own
    // let and match bindings.
    return evaluate(expr, Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$), ctx, p, context, entrypoints);
  }

  public static final void runStatement(Context ctx, Program p, SymbolTable context, Map entrypoints, ModuleDef module) {
    // A module without a top-level expression does nothing.
    module.optExpr().foreach((Function1 & Serializable & scala.Serializable) expr -> evaluateModuleBody(ctx, p, context, entrypoints, (Expr) expr));
  }

  private Interpreter() {
    INSTANCE = this;
  }

  public static final Object runModule(Context ctx, Program p1,
                                       SymbolTable context,
                                       Map entrypoints,
                                       ModuleDef ctr) {
    runStatement(ctx, p1, context, entrypoints, ctr);
    return scala.runtime.BoxedUnit.UNIT;
  }

  /**
   * These adapters box the results of the static helpers so that the helpers can serve as
   * Function1 callbacks that return objects.
   */
  public static final Object matchesNameBoxed(String module, ModuleDef candidate) {
    return scala.runtime.BoxesRunTime.boxToBoolean(matchesName(module, candidate));
  }

  public static final Object isEmptyBoxed(Option match) {
    return scala.runtime.BoxesRunTime.boxToBoolean(isEmpty(match));
  }

  public static final Object isPresentBoxed(MatchCase matchCase) {
    return scala.runtime.BoxesRunTime.boxToBoolean(isPresent(matchCase));
  }

  public static final Object applyMatchBoxed(Context ctx, Program p1, SymbolTable context, Map entrypoints, Map env, Value value, Object label, MatchCase matchCase) {
    applyMatch(ctx, p1, context, entrypoints, env, value, label, matchCase);
    return scala.runtime.BoxedUnit.UNIT;
  }

  // rethrows checked throwables without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
