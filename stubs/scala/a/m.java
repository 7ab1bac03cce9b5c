// Stand-in for the renamed Scala library (see README): GenIterable, the argument type of zip.
package scala.a;

public interface m {}
