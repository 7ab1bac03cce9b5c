/*
 * Writes the global at the given index; e.g. 3 gives "global.set 3".
 */
package amyc.wasm;

public final class GlobalSet extends Instruction {
    public GlobalSet(int index) {
        super("global.set " + index);
    }
}
