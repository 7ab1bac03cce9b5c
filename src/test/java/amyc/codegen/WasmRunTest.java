/*
 * Checks the WebAssembly back end end to end: MainRunner compiles a program with Main, node() runs
 * the written module and captures its standard output, and the results are compared with the
 * interpreter or with fixed text.
 */
package amyc.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import amyc.MainRunner;
import org.junit.jupiter.api.Test;

/** Compiles programs to WebAssembly text with Main and runs them under Node with runner/run.js. */
class WasmRunTest extends MainRunner {
    /**
     * Exit code of the last node() run, read by the tests after calling it.
     */
    private int exit;

    private String node(String module) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("node", "runner/run.js", "wasmout/" + module + ".wat")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().close();
        // Standard output is read to its end before waitFor, so a full pipe cannot stall the
        // child; standard error goes straight to the test's own.
        String output = new String(process.getInputStream().readAllBytes());
        exit = process.waitFor();
        return output;
    }

    @Test
    void exampleRunsUnderNodeAsInterpreted() throws Throwable {
        String source = Files.readString(Path.of("examples/Example.amy"));
        assertEquals(0, run(source, "--interpret"));
        String interpreted = out;
        assertEquals(0, run(source));
        assertEquals("Wrote " + Path.of("wasmout", "Main.wat") + "\n", out);
        assertEquals(interpreted, node("Main"));
        assertEquals("numbers: 1, 2, 3, 4, 5\nsum: 15\n5! = 120\n10\n", interpreted);
        assertEquals(0, exit);
    }

    @Test
    void programStopsAtError() throws Throwable {
        assertEquals(0, run("object Stop { Std.printString(\"before\"); error(\"stop \" ++ \"here\"); Std.printString(\"after\") }"));
        assertEquals("before\nError: stop here\n", node("Stop"));
        assertNotEquals(0, exit);
    }
}
