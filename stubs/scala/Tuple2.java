// Stand-in for the renamed Scala library (see README): Tuple2 under its own name.
package scala;

public class Tuple2 extends aq {
    public Tuple2(Object x, Object y) {
        super(x, y);
    }

    public Object _1() { return a(); }
    public Object _2() { return b(); }
}
