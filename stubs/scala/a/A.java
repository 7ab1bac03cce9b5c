// Stand-in for the renamed Scala library (see README): GenTraversableOnce, the argument type of ++.
package scala.a;

public interface A {}
