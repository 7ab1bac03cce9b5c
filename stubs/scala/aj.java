// Stand-in for the renamed Scala library (see README): Serializable.
package scala;

public interface aj extends java.io.Serializable {}
