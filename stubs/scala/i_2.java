// Stand-in for the renamed Scala library (see README): Function0.
package scala;

@FunctionalInterface
public interface i_2 {
    Object apply();
}
