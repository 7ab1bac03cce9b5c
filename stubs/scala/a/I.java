// Stand-in for the renamed Scala library (see README): Iterable.
package scala.a;

public interface I {}
