// Stand-in for the renamed Scala library (see README): Option under its own name.
package scala;

public interface Option {
    boolean isEmpty();
    Object get();
}
