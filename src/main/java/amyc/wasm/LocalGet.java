/*
 * Reads the local or parameter at the given index, e.g. "local.get 2".
 */
package amyc.wasm;

public final class LocalGet extends Instruction {
    public LocalGet(int index) {
        super("local.get " + index);
    }
}
