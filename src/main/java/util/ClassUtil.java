package util;

import java.lang.annotation.Annotation;

/**
 * Shared empty arrays for reflection results.
 */
public final class ClassUtil {
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];
}
