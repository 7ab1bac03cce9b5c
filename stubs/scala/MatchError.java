// Stand-in for the renamed Scala library (see README): MatchError under its own name.
package scala;

public class MatchError extends p {
    public MatchError(Object obj) {
        super(obj);
    }
}
