package amyc.wasm;

import scala.collection.immutable.List;

/**
 * The whole program as one WebAssembly module: its imports and globals (lines of WebAssembly
 * text), then its functions.
 */
public final class WasmModule {
    private final String name;
    private final List imports;
    private final List globals;
    private final List functions;

    public WasmModule(String name, List imports, List globals, List functions) {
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
        for (List lines : new List[] {this.imports, this.globals}) {
            for (Object line : scala.collection.JavaConverters.seqAsJavaList(lines)) {
                out.append("  ").append(line).append("\n");
            }
        }
        for (Object function : scala.collection.JavaConverters.seqAsJavaList(this.functions)) {
            out.append(function);
        }
        return out.append(")\n").toString();
    }
}
