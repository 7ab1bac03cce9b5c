/*
 * The i32.sub instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Sub extends Instruction {
    public static final Sub instance = new Sub();

    private Sub() {
        super("i32.sub");
    }
}
