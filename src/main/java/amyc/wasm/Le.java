/*
 * Signed i32 less-or-equal, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Le extends Instruction {
    public static final Le instance = new Le();

    private Le() {
        super("i32.le_s");
    }
}
