package amyc.wasm;

/** Every if that CodeGenerator opens yields one i32. */
public final class IfStart extends Instruction {
    public static final IfStart instance = new IfStart();

    private IfStart() {
        super("if (result i32)");
    }
}
