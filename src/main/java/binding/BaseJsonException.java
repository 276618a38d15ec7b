/*
 * An unchecked exception, so callers need not declare it. The four constructors differ only in
 * which of location, reference and cause they fill. getMessage rebuilds the full text on every
 * call instead of storing it, so a subclass suffix is always read at message time.
 */
package binding;

import core.JsonLocation;
import core.JsonReference;
import core.JsonSource;

/**
 * A JSON read or mapping problem; the message ends with the location and, when known, the
 * reference path, after any suffix a subclass adds.
 */
public class BaseJsonException extends RuntimeException {

    public final JsonLocation location;
    public final JsonReference reference;

    public BaseJsonException(JsonLocation location, String message) {
        this(location, message, (JsonReference) null);
    }

    public BaseJsonException(JsonLocation location, String message, JsonReference reference) {
        super(message);
        this.location = location;
        this.reference = reference;
    }

    /**
     * With a cause the reference is left null, so messages built through this constructor never
     * include a reference-chain part.
     */
    public BaseJsonException(JsonLocation location, String message, Throwable cause) {
        super(message, cause);
        this.location = location;
        this.reference = null;
    }

    /**
     * A null source gives a null location, so the message then has no position part. Otherwise the
     * source's current location is captured once, at construction.
     */
    public BaseJsonException(JsonSource source, String message) {
        this(source == null ? null : source.getCurrentLocation(), message);
    }

    public String getMessageSuffix() {
        return null;
    }

    @Override
    public String getMessage() {
        // String.valueOf turns a null base message into the text "null" instead of throwing. For
        // example, with a null message and only a location set, the result is "null" followed by
        // the at-location line.
        StringBuilder sb = new StringBuilder(String.valueOf(super.getMessage()));
        String suffix = getMessageSuffix();
        if (suffix != null) {
            sb.append(suffix);
        }
        if (location != null) {
            sb.append("\n at ").append(location);
        }
        if (reference != null) {
            sb.append(" (through reference chain: ").append(reference).append(')');
        }
        return sb.toString();
    }
}
