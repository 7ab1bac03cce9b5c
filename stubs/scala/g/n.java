// Stand-in for the renamed Scala library (see README): Nothing$, the type of a method that always throws.
package scala.g;

public final class n {
    private n() {}
}
