/*
 * Writes the local or parameter at the given index, e.g. "local.set 2".
 */
package amyc.wasm;

public final class LocalSet extends Instruction {
    public LocalSet(int index) {
        super("local.set " + index);
    }
}
