// Stand-in for the renamed Scala library (see README): GenSet, the argument type of intersect.
package scala.a;

public interface u {}
