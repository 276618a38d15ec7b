package com.belmevel.baselib.utils;

import android.os.StrictMode;

/**
 * App flags kept in the shared preferences of SpConfig.
 */
public final class AppSharedPrefs {
    private static final AppSharedPrefs INSTANCE = new AppSharedPrefs();

    public static AppSharedPrefs getInstance() {
        return INSTANCE;
    }

    /** Records that the customer-service teach popup was shown. */
    public void markTeachShown() {
        SpConfig.getPrefs().edit().putBoolean("kf_teach_shown", true).commit();
    }

    /** Lets the main thread write to disk between pause() and resume(). */
    public static final class DiskWriteGuard {
        private StrictMode.ThreadPolicy saved;

        public void pause() {
            saved = StrictMode.allowThreadDiskWrites();
        }

        public void resume() {
            StrictMode.setThreadPolicy(saved);
        }
    }
}
