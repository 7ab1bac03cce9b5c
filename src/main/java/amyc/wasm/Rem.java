/*
 * Signed i32 remainder, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Rem extends Instruction {
    public static final Rem instance = new Rem();

    private Rem() {
        super("i32.rem_s");
    }
}
