package android.support.v4.media;

import okhttp3.FormBody;

/**
 * Shrinker-made helpers kept under this package name by the app's own code.
 */
public final class FormHelper {

    /** A form builder holding the two fields. */
    public static FormBody.Builder formOf(String key1, String value1, String key2, String value2) {
        return new FormBody.Builder().add(key1, value1).add(key2, value2);
    }

    /** The builder's text followed by the two parts. */
    public static String concat(Object builder, Object first, Object second) {
        return String.valueOf(builder) + first + second;
    }
}
