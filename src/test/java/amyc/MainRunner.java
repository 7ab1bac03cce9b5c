package amyc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

/** Runs amyc.Main on a source file and keeps what it printed. */
public abstract class MainRunner {
    @TempDir
    protected Path dir;

    public String out;
    public String err;

    /** Writes the source to a file, runs Main on it with the given flags and keeps the output. */
    public int run(String source, String... flags) throws IOException, scala.runtime.NonLocalReturnControl {
        Path file = dir.resolve("Test.amy");
        Files.writeString(file, source);
        String[] args = new String[flags.length + 1];
        System.arraycopy(flags, 0, args, 0, flags.length);
        args[flags.length] = file.toString();
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ByteArrayOutputStream e = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o, true));
        System.setErr(new PrintStream(e, true));
        // Scala's Console keeps the streams it first saw, so it is pointed at these ones too.
        scala.Console$.MODULE$.setOut(System.out);
        scala.Console$.MODULE$.setIn(System.in);
        try {
            return Main.run(args);
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
            scala.Console$.MODULE$.setOut(oldOut);
            out = o.toString();
            err = e.toString();
        }
    }
}
