// Stand-in for the renamed Scala library (see README): Some under its own name.
package scala;

public class Some extends ak {
    public Some(Object x) {
        super(x);
    }
}
