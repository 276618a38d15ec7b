package core;

/**
 * The object and field a JSON problem belongs to.
 */
public final class JsonReference {
    public final Object from;
    public final String fieldName;

    public JsonReference(Object from, String fieldName) {
        this.from = from;
        this.fieldName = fieldName;
    }

    @Override
    public String toString() {
        return (from == null ? "?" : from.getClass().getName()) + "[\"" + fieldName + "\"]";
    }
}
