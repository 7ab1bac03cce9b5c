/*
 * A three-argument Scala function that builds Constraint values, casting its arguments to Type,
 * Type and Position; the generator creates one lazily per run.
 */
package amyc.constraint;

import amyc.ast.Type;
import amyc.utils.Position;

import scala.Serializable;

public class ConstraintFactory extends scala.runtime.AbstractFunction3 implements Serializable {
   @Override
   public final String toString() {
      return "Constraint";
   }

   public Constraint newConstraint(Type lhs, Type rhs, Position origin) {
      return new Constraint(lhs, rhs, origin);
   }

   @Override
   public Object apply(Object lhs, Object rhs, Object origin) {
      return newConstraint((Type) lhs, (Type) rhs, (Position) origin);
   }
}
