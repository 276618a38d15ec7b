package app.dispatch;

/** Joins two values into one string (URLs with their query, numbers with a unit). */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String format(Object first, Object second) {
        return concat(first, second);
    }

    public static String formatInt(int value, String suffix) {
        return value + suffix;
    }

    public static String appendQuery(String url, String query) {
        return url + query;
    }

    /** Directory and file name into one path. */
    public static String join(String dir, String name) {
        return dir + "/" + name;
    }
}
