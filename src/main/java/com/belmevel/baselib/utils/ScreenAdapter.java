package com.belmevel.baselib.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belmevel.baselib.manager.ActivityRegistry;

/** Screen adaptation of the app's display metrics. */
public final class ScreenAdapter {
    private ScreenAdapter() {
    }

    /** Puts the app's density back to the system's own values. */
    public static void reset() {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics app = ActivityRegistry.getInstance().application.getResources().getDisplayMetrics();
        app.density = system.density;
        app.scaledDensity = system.scaledDensity;
        app.densityDpi = system.densityDpi;
    }
}
