/*
 * Signed i32 division, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Div extends Instruction {
    public static final Div instance = new Div();

    private Div() {
        super("i32.div_s");
    }
}
