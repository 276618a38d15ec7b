package app.click;

import android.view.View;

/**
 * Drops repeated clicks: a click on the same view within the interval of the last accepted one
 * is too fast. The shared instance also serves as the lock of the chat list updates.
 */
public final class ClickGuard {
    private static final ClickGuard INSTANCE = new ClickGuard();
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static ClickGuard getInstance() {
        return INSTANCE;
    }

    public static boolean isFastClick(View view) {
        return isFastClick(500L, view);
    }

    public static synchronized boolean isFastClick(long intervalMillis, View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < intervalMillis;
        if (!fast) {
            lastClickTime = now;
            lastViewId = id;
        }
        return fast;
    }
}
