package amyc.wasm;

/**
 * One WebAssembly instruction, kept as its text. The subclasses give the text of the
 * instructions that CodeGenerator builds; hand-written builtins also make the others directly.
 */
public class Instruction {
    private final String text;

    public Instruction(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
