package amyc.wasm;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of instructions that grows at its end. append adds to this sequence and returns it.
 */
public final class WasmExpr {
    final List<Instruction> instructions = new ArrayList<>();

    WasmExpr() {
    }

    public WasmExpr append(Instruction instruction) {
        this.instructions.add(instruction);
        return this;
    }

    public WasmExpr append(WasmExpr expr) {
        this.instructions.addAll(expr.instructions);
        return this;
    }
}
