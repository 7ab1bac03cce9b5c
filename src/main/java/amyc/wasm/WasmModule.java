package amyc.wasm;

import scala.a.d.C;

/**
 * The whole program as one WebAssembly module: its imports and globals (lines of WebAssembly
 * text), then its functions.
 */
public final class WasmModule {
    private final String name;
    private final C imports;
    private final C globals;
    private final C functions;

    public WasmModule(String name, C imports, C globals, C functions) {
        this.name = name;
        this.imports = imports;
        this.globals = globals;
        this.functions = functions;
    }

    public String name() {
        return this.name;
    }

    /** The module as WebAssembly text. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("(module $").append(this.name).append("\n");
        for (C lines : new C[] {this.imports, this.globals}) {
            for (Object line : lines) {
                out.append("  ").append(line).append("\n");
            }
        }
        for (Object function : this.functions) {
            out.append(function);
        }
        return out.append(")\n").toString();
    }
}
