/*
 * The unreachable instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Unreachable extends Instruction {
    public static final Unreachable instance = new Unreachable();

    private Unreachable() {
        super("unreachable");
    }
}
