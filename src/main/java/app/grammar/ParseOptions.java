package app.grammar;

/**
 * Options of a parse. When verbose, ChartParser prints the share of chart cells left empty.
 */
public class ParseOptions {
    private final boolean verbose;

    public boolean isVerbose() {
        return this.verbose;
    }

    public ParseOptions(boolean verbose) {
        this.verbose = verbose;
    }
}
