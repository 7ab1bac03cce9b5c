package amyc.wasm;

import scala.Function1;

public final class FunctionBuilder {
    public static final FunctionBuilder instance = new FunctionBuilder();

    /**
     * body gets the function's LocalAllocator and gives its code; the function then declares every
     * local that body allocated.
     */
    public WasmFunction build(String name, int nParams, boolean isMain, Function1 body) {
        LocalAllocator locals = new LocalAllocator(nParams);
        WasmExpr code = (WasmExpr) body.apply(locals);
        return new WasmFunction(name, nParams, locals.allocated(), isMain, code);
    }
}
