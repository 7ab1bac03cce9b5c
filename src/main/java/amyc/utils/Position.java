package amyc.utils;

/**
 * A place in a source file. describe() gives line:column; toString() adds the file.
 */
public class Position {
    public static final Position NoPosition = new Position("?", 0, 0);

    private final String file;
    private final int line;
    private final int column;

    public Position(String file, int line, int column) {
        this.file = file;
        this.line = line;
        this.column = column;
    }

    public String describe() {
        return this.line + ":" + this.column;
    }

    @Override
    public String toString() {
        return this == NoPosition ? "?" : this.file + ":" + this.describe();
    }
}
