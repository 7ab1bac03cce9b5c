/*
 * The drop instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Drop extends Instruction {
    public static final Drop instance = new Drop();

    private Drop() {
        super("drop");
    }
}
