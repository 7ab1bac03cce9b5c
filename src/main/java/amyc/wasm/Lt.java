/*
 * Signed i32 less-than, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Lt extends Instruction {
    public static final Lt instance = new Lt();

    private Lt() {
        super("i32.lt_s");
    }
}
