/*
 * The i32.and instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class And extends Instruction {
    public static final And instance = new And();

    private And() {
        super("i32.and");
    }
}
