/*
 * Posts each toast to a Handler on the main looper, so callers on any thread can show one. The
 * shorter overloads fall back to the application held by ActivityRegistry and to
 * Toast.LENGTH_SHORT.
 */
package com.belmevel.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belmevel.baselib.manager.ActivityRegistry;

/** Shows a toast from any thread. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        show(ActivityRegistry.getInstance().application, text, duration);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        // A null context shows nothing instead of failing later on the main thread.
        if (context == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(context, text, duration).show());
    }
}
