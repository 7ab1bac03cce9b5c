package amyc.wasm;

/**
 * A function of i32 parameters and locals. Every function gives one i32, except a module's main,
 * which gives nothing and is exported under its name.
 */
public final class WasmFunction {
    private final String name;
    private final int nParams;
    private final int nLocals;
    private final boolean isMain;
    private final WasmExpr body;

    WasmFunction(String name, int nParams, int nLocals, boolean isMain, WasmExpr body) {
        this.name = name;
        this.nParams = nParams;
        this.nLocals = nLocals;
        this.isMain = isMain;
        this.body = body;
    }

    /** The function as WebAssembly text, its body indented by the blocks it opens. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("  (func $").append(this.name);
        if (this.isMain) {
            out.append(" (export \"").append(this.name).append("\")");
        }
        if (this.nParams > 0) {
            out.append(" (param").append(" i32".repeat(this.nParams)).append(")");
        }
        if (!this.isMain) {
            out.append(" (result i32)");
        }
        if (this.nLocals > 0) {
            out.append(" (local").append(" i32".repeat(this.nLocals)).append(")");
        }
        int depth = 2;
        for (Instruction instruction : this.body.instructions) {
            String text = instruction.toString();
            if (text.equals("else") || text.equals("end")) {
                depth--;
            }
            out.append("\n").append("  ".repeat(depth)).append(text);
            if (text.equals("else") || text.startsWith("if") || text.startsWith("block") || text.startsWith("loop")) {
                depth++;
            }
        }
        return out.append(")\n").toString();
    }
}
