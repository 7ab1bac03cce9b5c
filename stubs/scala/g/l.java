// Stand-in for the renamed Scala library (see README): NonLocalReturnControl, a stackless control-flow throwable.
package scala.g;

public class l extends RuntimeException {
    private final Object key;
    private final Object value;

    public l(Object key, Object value) {
        super(null, null, false, false);
        this.key = key;
        this.value = value;
    }

    public Object b() { return key; }
    public Object c() { return value; }
}
