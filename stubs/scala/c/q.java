// Stand-in for the renamed Scala library (see README): StdIn; one reader over System.in for every call.
package scala.c;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

public final class q {
    public static final q a = new q();
    private BufferedReader in;

    public synchronized String a() {
        try {
            if (in == null) in = new BufferedReader(new InputStreamReader(System.in));
            return in.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
