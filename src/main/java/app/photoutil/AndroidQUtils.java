package app.photoutil;

import android.os.Build;

public final class AndroidQUtils {
    /** Android 10 (Q) or later, where media is reached through content URIs. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
