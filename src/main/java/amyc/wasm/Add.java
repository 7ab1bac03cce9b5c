/*
 * The i32.add instruction, held as one shared instance through its private constructor.
 */
package amyc.wasm;

public final class Add extends Instruction {
    public static final Add instance = new Add();

    private Add() {
        super("i32.add");
    }
}
