/*
 * A partial function over definitions that is defined only at function definitions whose
 * identifier name equals the stored name; a null name matches only a null target. findEntry passes
 * it to collectFirst, which uses it to pick the first such FunDef of a module. applyOrElse returns
 * that FunDef, and for any other definition it returns whatever the fallback yields.
 */
package amyc.eval;

import amyc.ast.Definition;
import amyc.ast.FunDef;
import amyc.ast.Identifier;

import scala.Serializable;
import scala.Function1;

public final class NameFilter extends scala.runtime.AbstractPartialFunction implements Serializable {
  private final String name;

  public NameFilter(String name) {
    this.name = name;
  }

  public final Object matchOrElse(Definition definition, Function1 fallback) {
    if (definition instanceof FunDef) {
      FunDef function = (FunDef) definition;
      String s = ((Identifier) function.name()).name();
      String expected = this.name;
      if (s == null) {
        if (expected == null) {
          return function;
        }
      } else if (s.equals(expected)) {
        return function;
      }
    }

    return fallback.apply(definition);
  }

  public final boolean matches(Definition definition) {
    if (definition instanceof FunDef) {
      String s = ((Identifier) ((FunDef) definition).name()).name();
      String expected = this.name;
      if (s == null) {
        return expected == null;
      } else {
        return s.equals(expected);
      }
    } else {
      return false;
    }
  }

  @Override
  public final boolean isDefinedAt(Object o) {
    return matches((Definition) o);
  }

  @Override
  public final Object applyOrElse(Object o, Function1 fallback) {
    return matchOrElse((Definition) o, fallback);
  }
}
