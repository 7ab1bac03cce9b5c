/*
 * The end that closes an if, shared; WasmFunction outdents at this line.
 */
package amyc.wasm;

public final class IfEnd extends Instruction {
    public static final IfEnd instance = new IfEnd();

    private IfEnd() {
        super("end");
    }
}
