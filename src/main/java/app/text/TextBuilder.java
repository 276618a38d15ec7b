/*
 * Static factories that each return a new StringBuilder; every other name forwards to one of the
 * two of overloads, so all one-argument starts behave alike and all three-argument starts behave
 * alike. stateName is just String.valueOf of its argument.
 */
package app.text;

/** Starts a StringBuilder with its first pieces (report params, labels, file names). */
public final class TextBuilder {
    private TextBuilder() {
    }

    /**
     * String.valueOf turns a null start into the text "null" instead of throwing.
     */
    public static StringBuilder of(String start) {
        return new StringBuilder(String.valueOf(start));
    }

    /** key, value, next key: "&code=" + code + "&msg=" */
    public static StringBuilder of(String key, Object value, String next) {
        // Example: of("&code=", 200, "&msg=") gives "&code=200&msg="; a null value appends "null".
        return of(key).append(value).append(next);
    }

    public static StringBuilder create(String start) {
        return of(start);
    }

    public static StringBuilder start(String start) {
        return of(start);
    }

    public static StringBuilder begin(String start) {
        return of(start);
    }

    public static StringBuilder begin(String key, Object value, String next) {
        return of(key, value, next);
    }

    public static StringBuilder builder(String start) {
        return of(start);
    }

    public static StringBuilder newBuilder(String start) {
        return of(start);
    }

    /**
     * The int is boxed to reach the Object overload.
     */
    public static StringBuilder newBuilderWithInt(String key, int value, String next) {
        return of(key, value, next);
    }

    public static StringBuilder buildParams(String key, Object value, String next) {
        return of(key, value, next);
    }

    public static StringBuilder startBuilder(String key, Object value, String next) {
        return of(key, value, next);
    }

    public static StringBuilder startWith(String key, Object value, String next) {
        return of(key, value, next);
    }

    public static StringBuilder startWithCode(String key, Object value, String next) {
        return of(key, value, next);
    }

    public static String stateName(Object state) {
        return String.valueOf(state);
    }
}
