// Stand-in for the renamed Scala library (see README): Function2 under its own name.
package scala;

@FunctionalInterface
public interface Function2 extends k {}
