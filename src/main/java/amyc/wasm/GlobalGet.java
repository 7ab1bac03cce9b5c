/*
 * Reads the global at the given index; e.g. 3 gives "global.get 3".
 */
package amyc.wasm;

public final class GlobalGet extends Instruction {
    public GlobalGet(int index) {
        super("global.get " + index);
    }
}
