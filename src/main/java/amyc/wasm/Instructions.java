package amyc.wasm;

import scala.a.d.C;

/**
 * Makes WasmExprs: of one instruction, of a list of instructions, or of a list of WasmExprs
 * one after the other.
 */
public final class Instructions {
    public static final Instructions instance = new Instructions();

    public WasmExpr of(Instruction instruction) {
        return new WasmExpr().append(instruction);
    }

    public WasmExpr of(C instructions) {
        WasmExpr expr = new WasmExpr();
        for (Object instruction : instructions) {
            expr.append((Instruction) instruction);
        }
        return expr;
    }

    public WasmExpr concat(C exprs) {
        WasmExpr expr = new WasmExpr();
        for (Object part : exprs) {
            expr.append((WasmExpr) part);
        }
        return expr;
    }
}
