package amyc.utils;

/**
 * Prints errors with their position on standard error and counts them, so that a stage can stop
 * the run once errors were reported.
 */
public class Reporter {
    private int errors;

    public void error(String message, Position position) {
        this.errors++;
        System.err.println(Position.NoPosition.equals(position) ? "[Error] " + message : "[Error] " + position + ": " + message);
    }

    /**
     * Reports the error and throws, so the result is never returned; callers write `throw fatal(..)`.
     */
    public Fatal fatal(String message, Position position) {
        this.error(message, position);
        throw new Fatal(message);
    }

    public Position defaultPosition() {
        return Position.NoPosition;
    }

    public void terminateIfErrors() {
        if (this.errors > 0) {
            throw new Fatal(this.errors + " error(s)");
        }
    }

    /** Ends the run after errors were reported. */
    public static class Fatal extends RuntimeException {
        public Fatal(String message) {
            super(message, null, false, false);
        }
    }
}
