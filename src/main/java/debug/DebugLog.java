package debug;

import android.util.Log;

/** Developer log lines under one tag. */
public final class DebugLog {
    private static final String TAG = "devlog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
