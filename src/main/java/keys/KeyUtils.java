/*
 * Deep-copies a two-dimensional byte array by cloning each row into a new outer array.
 */
package keys;

public final class KeyUtils {
    /** Deep copy of every row. */
    public static byte[][] cloneAll(byte[][] rows) {
        byte[][] copy = new byte[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            copy[i] = rows[i].clone();
        }
        return copy;
    }
}
