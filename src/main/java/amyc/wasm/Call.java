/*
 * Makes a call instruction whose target name gets a dollar prefix, e.g. "f" gives "call $f".
 */
package amyc.wasm;

public final class Call extends Instruction {
    public Call(String name) {
        super("call $" + name);
    }
}
