package app.logging;

import android.util.Log;

/** Log switch and helpers for the audio recorder; nothing is logged until enabled is set. */
public final class AudioFlags {
    public static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (enabled) {
            Log.e(tag, String.format(format, args));
        }
    }
}
