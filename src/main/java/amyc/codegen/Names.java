package amyc.codegen;

import java.nio.charset.StandardCharsets;

import amyc.ast.Identifier;
import amyc.wasm.Add;
import amyc.wasm.FunctionBuilder;
import amyc.wasm.GlobalGet;
import amyc.wasm.GlobalSet;
import amyc.wasm.I32Const;
import amyc.wasm.Instruction;
import amyc.wasm.Instructions;
import amyc.wasm.WasmExpr;
import amyc.wasm.WasmFunction;

import scala.collection.immutable.List;
import scala.collection.immutable.Set;

/**
 * What the generated module shares: the host's imports, the heap pointer, the builtins and the
 * layout of values in memory. Objects are a 4-byte tag followed by 4-byte fields; strings are
 * null-terminated bytes. Both are placed at the heap pointer, which stays a multiple of 4.
 */
public final class Names {
    public static final Names instance = new Names();

    /** The memory and the Std functions the host supplies (runner/run.js). Each returns an i32. */
    public List imports() {
        return list(
            "(import \"system\" \"mem\" (memory 256))",
            "(import \"system\" \"printInt\" (func $Std_printInt (param i32) (result i32)))",
            "(import \"system\" \"printString\" (func $Std_printString (param i32) (result i32)))",
            "(import \"system\" \"readString\" (func $Std_readString (result i32)))",
            "(import \"system\" \"readInt\" (func $Std_readInt (result i32)))");
    }

    /** The heap pointer, exported so that the host can place the strings it reads. */
    public List globals() {
        return list("(global (export \"memoryBoundary\") (mut i32) (i32.const 0))");
    }

    public int memoryBoundary() {
        return 0;
    }

    /** The Std functions, whose bodies in the Std module are never compiled. */
    public Set builtInNames() {
        return scala.Predef$.MODULE$.Set().apply(list("Std_printInt", "Std_printString", "Std_readString", "Std_readInt",
            "Std_intToString", "Std_digitToString"));
    }

    public String fullName(Identifier owner, Identifier fun) {
        return owner.name() + "_" + fun.name();
    }

    /** Adds the offset of field i to the object address on the stack. */
    public WasmExpr fieldOffset(int i) {
        return Instructions.instance.of(new I32Const(4 * (i + 1))).append(Add.instance);
    }

    /** Writes the string at the heap pointer and leaves its address. */
    public WasmExpr compileString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        WasmExpr expr = Instructions.instance.of(new GlobalGet(memoryBoundary()));
        for (int i = 0; i <= bytes.length; i++) {
            expr.append(new GlobalGet(memoryBoundary()))
                .append(new I32Const(i < bytes.length ? bytes[i] & 0xFF : 0))
                .append(new Instruction("i32.store8 offset=" + i));
        }
        return expr.append(new GlobalGet(memoryBoundary()))
            .append(new I32Const((bytes.length + 4) & -4))
            .append(Add.instance)
            .append(new GlobalSet(memoryBoundary()));
    }

    /** The functions that the module defines itself: String_concat and the Std conversions. */
    public List builtInFunctions() {
        return list(
            builtIn("String_concat", 2, 1, String.join("\n",
                "global.get 0",
                "global.get 0",
                "local.set 2",
                copy(0),
                copy(1),
                "local.get 2",
                "i32.const 0",
                "i32.store8",
                alignHeapAfter(2))),
            // Digits are read from a value <= 0, so the least int has no overflow.
            builtIn("Std_intToString", 1, 2, String.join("\n",
                "global.get 0",
                "global.get 0",
                "local.set 2",
                "local.get 0",
                "i32.const 0",
                "i32.lt_s",
                "if",
                "local.get 2",
                "i32.const 45",
                "i32.store8",
                "local.get 2",
                "i32.const 1",
                "i32.add",
                "local.set 2",
                "else",
                "i32.const 0",
                "local.get 0",
                "i32.sub",
                "local.set 0",
                "end",
                "local.get 0",
                "local.set 1",
                "loop",
                "local.get 2",
                "i32.const 1",
                "i32.add",
                "local.set 2",
                "local.get 1",
                "i32.const 10",
                "i32.div_s",
                "local.tee 1",
                "br_if 0",
                "end",
                "local.get 2",
                "i32.const 0",
                "i32.store8",
                alignHeapAfter(2),
                "loop",
                "local.get 2",
                "i32.const 1",
                "i32.sub",
                "local.tee 2",
                "i32.const 48",
                "local.get 0",
                "i32.const 10",
                "i32.rem_s",
                "i32.sub",
                "i32.store8",
                "local.get 0",
                "i32.const 10",
                "i32.div_s",
                "local.tee 0",
                "br_if 0",
                "end")),
            builtIn("Std_digitToString", 1, 0, "local.get 0\ncall $Std_intToString"));
    }

    /** Copies the bytes of the string in local src to the address in local 2, up to its 0. */
    private static String copy(int src) {
        String next = "i32.const 1\ni32.add\nlocal.set ";
        return String.join("\n",
            "block",
            "loop",
            "local.get " + src,
            "i32.load8_u",
            "i32.eqz",
            "br_if 1",
            "local.get 2",
            "local.get " + src,
            "i32.load8_u",
            "i32.store8",
            "local.get " + src,
            next + src,
            "local.get 2",
            next + 2,
            "br 0",
            "end",
            "end");
    }

    /** Moves the heap pointer to the first multiple of 4 after the 0 at the address in local. */
    private static String alignHeapAfter(int local) {
        return "local.get " + local + "\ni32.const 4\ni32.add\ni32.const -4\ni32.and\nglobal.set 0";
    }

    private static WasmFunction builtIn(String name, int nParams, int nLocals, String code) {
        return FunctionBuilder.instance.build(name, nParams, false, (scala.Function1) locals -> {
            for (int i = 0; i < nLocals; i++) {
                ((amyc.wasm.LocalAllocator) locals).allocate();
            }
            return Instructions.instance.of(list(code.lines().map(Instruction::new).toArray()));
        });
    }

    private static List list(Object... items) {
        return scala.Predef$.MODULE$.wrapRefArray(items).toList();
    }
}
