package com.belmevel.baselib.utils;

import android.os.Build;

/**
 * ROM helpers for StatusBarUtils.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /**
     * True from Android 6.0 (API 23) on, where View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark
     * status-bar text on every ROM, so no MIUI/Flyme probing is needed.
     */
    public static boolean useSystemUiFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
