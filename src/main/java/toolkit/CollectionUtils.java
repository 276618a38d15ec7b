package toolkit;

import java.util.Collection;

/**
 * Small collection checks.
 */
public final class CollectionUtils {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
