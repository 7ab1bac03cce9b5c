package amyc.utils;

/**
 * What every stage of the compiler shares: the reporter.
 */
public class Context {
    private final Reporter reporter = new Reporter();

    public Reporter reporter() {
        return this.reporter;
    }
}
