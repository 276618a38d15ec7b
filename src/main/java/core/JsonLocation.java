package core;

/**
 * Where in the JSON input a problem was found (1-based line and column).
 */
public final class JsonLocation {
    public final int line;
    public final int column;

    public JsonLocation(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return "[line: " + line + ", column: " + column + "]";
    }
}
