// Stand-in for the renamed Scala library (see README): Either.
package scala.i;

public abstract class c_2 {}
