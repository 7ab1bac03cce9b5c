/*
 * Returns fixed settings: debug off, plus relative paths for a binary directory and a library jar.
 * Class loading stores the single instance in INSTANCE.
 */
package app.grammar;

public final class ToolPaths {
    public static ToolPaths INSTANCE;

    public boolean isDebug() {
        return false;
    }

    public String getBinDirectory() {
        return "./bin/";
    }

    public String getLibJar() {
        return "./lib/antlr-4.5-complete.jar";
    }

    private ToolPaths() {
        INSTANCE = this;
    }

    static {
        new ToolPaths();
    }
}
