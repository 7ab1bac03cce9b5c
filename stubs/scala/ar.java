// Stand-in for the renamed Scala library (see README): Tuple2 of two ints.
package scala;

public final class ar extends aq {
    public ar(int x, int y) {
        super(x, y);
    }
}
