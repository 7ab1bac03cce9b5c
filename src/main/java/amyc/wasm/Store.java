/*
 * The i32.store instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Store extends Instruction {
    public static final Store instance = new Store();

    private Store() {
        super("i32.store");
    }
}
