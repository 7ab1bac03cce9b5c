/*
 * The i32.load instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Load extends Instruction {
    public static final Load instance = new Load();

    private Load() {
        super("i32.load");
    }
}
