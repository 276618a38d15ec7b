/*
 * Shared state for the typed-text animation: a handler on the main looper that TypingStepHandler
 * posts delayed steps to, an optional listener used when the last text finishes, and a flag that
 * is true while text is printing.
 */
package com.belmevel.quatetor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TypingController {
    public static volatile TypingController instance = null;
    public MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());
    public ScrollListener listener;
    public boolean typing = false;

    public interface ScrollListener {
    }

    public static final class MainThreadHandler extends Handler {
        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
