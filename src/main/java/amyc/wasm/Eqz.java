/*
 * The i32.eqz test against zero, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Eqz extends Instruction {
    public static final Eqz instance = new Eqz();

    private Eqz() {
        super("i32.eqz");
    }
}
