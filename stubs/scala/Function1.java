// Stand-in for the renamed Scala library (see README): Function1 under its own name.
package scala;

@FunctionalInterface
public interface Function1 extends j {}
