package amyc.wasm;

import scala.collection.immutable.List;

/**
 * Makes WasmExprs: of one instruction, of a list of instructions, or of a list of WasmExprs
 * one after the other.
 */
public final class Instructions {
    public static final Instructions instance = new Instructions();

    public WasmExpr of(Instruction instruction) {
        return new WasmExpr().append(instruction);
    }

    public WasmExpr of(List instructions) {
        WasmExpr expr = new WasmExpr();
        for (Object instruction : scala.collection.JavaConverters.seqAsJavaList(instructions)) {
            expr.append((Instruction) instruction);
        }
        return expr;
    }

    public WasmExpr concat(List exprs) {
        WasmExpr expr = new WasmExpr();
        for (Object part : scala.collection.JavaConverters.seqAsJavaList(exprs)) {
            expr.append((WasmExpr) part);
        }
        return expr;
    }
}
