// Stand-in for the renamed Scala library (see README): Iterator.
package scala.a;

public interface ak extends java.util.Iterator<Object> {}
