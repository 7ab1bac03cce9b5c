/*
 * Pushes an i32 constant; e.g. -5 gives "i32.const -5" in the text.
 */
package amyc.wasm;

public final class I32Const extends Instruction {
    public I32Const(int value) {
        super("i32.const " + value);
    }
}
