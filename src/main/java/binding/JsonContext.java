package binding;

import core.JsonLocation;

/**
 * The state of a JSON read: where it stands.
 */
public class JsonContext {
    public JsonLocation location;
}
