/*
 * The i32.eq comparison, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Eq extends Instruction {
    public static final Eq instance = new Eq();

    private Eq() {
        super("i32.eq");
    }
}
