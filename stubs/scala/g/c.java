// Stand-in for the renamed Scala library (see README): AbstractFunction3.
package scala.g;

public abstract class c {}
