package devlog;

import android.util.Log;

/** Developer log lines of the widgets. */
public final class DevLogger {
    public static void log(String message) {
        Log.d("devlog", message);
    }
}
