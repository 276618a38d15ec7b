/*
 * Holds the quirk objects of one camera and finds them by class.
 */
package core;

import java.util.List;

/** The quirks of one camera, looked up by type. */
public final class CameraProperties {
    public final List<Object> quirks;

    public CameraProperties(List<Object> quirks) {
        this.quirks = quirks;
    }

    public boolean has(Class<?> type) {
        return get(type) != null;
    }

    /**
     * Returns the first quirk that is an instance of type, subtypes included, or null when none
     * match.
     */
    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
