/*
 * The else of an if, shared; WasmFunction indents the lines that follow it.
 */
package amyc.wasm;

public final class Else extends Instruction {
    public static final Else instance = new Else();

    private Else() {
        super("else");
    }
}
