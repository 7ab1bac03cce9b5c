package amyc;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import amyc.codegen.CodeGenerator;
import amyc.constraint.ConstraintGenerator;
import amyc.constraint.NameAnalyzer;
import amyc.eval.Interpreter;
import amyc.token.Lexer;
import amyc.token.Parser;
import amyc.token.TokenPrinter;
import amyc.utils.Context;
import amyc.utils.Position;
import amyc.utils.Reporter;
import amyc.wasm.WasmModule;
import scala.Tuple2;

/**
 * The compiler's start: reads the source files named on the command line and runs the stages
 * on them. With --printTokens it prints the tokens and stops; otherwise it parses them after the
 * Std module, analyses their names and checks their types, and stops after reporting errors.
 * With --interpret it then runs the program; without it, it writes the program as WebAssembly
 * text to wasmout/, in a file named after the last module.
 */
public final class Main {
    public static void main(String[] args) throws scala.runtime.NonLocalReturnControl {
        System.exit(run(args));
    }

    /**
     * Gives the exit code: 0 when the run succeeded, 1 after errors were reported.
     */
    public static int run(String[] args) throws scala.runtime.NonLocalReturnControl {
        Context ctx = new Context();
        boolean printTokens = false;
        boolean interpret = false;
        ArrayList<Tuple2> sources = new ArrayList<>();
        try {
            for (String arg : args) {
                if (arg.equals("--printTokens")) {
                    printTokens = true;
                } else if (arg.equals("--interpret")) {
                    interpret = true;
                } else {
                    sources.add(new Tuple2(arg, read(ctx, arg)));
                }
            }
            if (sources.isEmpty()) {
                throw ctx.reporter().fatal("No input files", Position.NoPosition);
            }
            if (!printTokens) {
                sources.add(0, new Tuple2("Std.amy", new String(Main.class.getResourceAsStream("/Std.amy").readAllBytes())));
            }
            Object tokens = Lexer.instance.run(ctx, scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(sources.toArray())));
            ctx.reporter().terminateIfErrors();
            if (printTokens) {
                TokenPrinter.instance.run(ctx, tokens);
                return 0;
            }
            Object program = NameAnalyzer.instance.run(ctx, Parser.instance.run(ctx, tokens));
            ctx.reporter().terminateIfErrors();
            ConstraintGenerator.INSTANCE.run(ctx, program);
            ctx.reporter().terminateIfErrors();
            if (interpret) {
                Interpreter.INSTANCE.run(ctx, program);
            } else {
                WasmModule module = (WasmModule) CodeGenerator.instance.run(ctx, program);
                Path file = Paths.get("wasmout", module.name() + ".wat");
                Files.createDirectories(file.getParent());
                Files.writeString(file, module.toString());
                System.out.println("Wrote " + file);
            }
            return 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Reporter.Fatal e) {
            return 1;
        }
    }

    private static String read(Context ctx, String file) {
        try {
            return Files.readString(Paths.get(file));
        } catch (IOException e) {
            throw ctx.reporter().fatal("Could not read file " + file, Position.NoPosition);
        }
    }
}
