/*
 * The i32.mul instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Mul extends Instruction {
    public static final Mul instance = new Mul();

    private Mul() {
        super("i32.mul");
    }
}
