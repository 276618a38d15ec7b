/*
 * Controls status bar appearance on an activity's window. setStatusBarDarkMode switches dark
 * status bar icons in one of three ways. MIUI, detected from build.prop, uses a reflective
 * setExtraFlags call; Flyme, detected from Build.DISPLAY, uses the reflective meizuFlags field;
 * every other case uses system UI visibility flags. The static lightStatusBar decides whether that
 * last path also hides the navigation bar. setStatusBarColor resets lightStatusBar, sets baseline
 * flags, applies dark mode and then paints the color, while setTransparent and getStatusBarHeight
 * stand alone.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public final class StatusBarUtils {
    /**
     * When true, the system-flag paths in setStatusBarDarkMode add LAYOUT_HIDE_NAVIGATION and
     * HIDE_NAVIGATION. setStatusBarColor sets it back to false.
     */
    public static boolean lightStatusBar;

    public static int getStatusBarHeight(final Context context) {
        int res = 0;
        try {
            // getIdentifier returns 0 for a missing resource, which leaves the result at 0; any
            // exception also yields 0.
            final int statusBarHeightResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResId > 0) {
                res = context.getResources().getDimensionPixelSize(statusBarHeightResId);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static void setStatusBarDarkMode(final boolean darkMode, final Activity activity) {
        // 1: MIUI，2: Flyme，3: 其他系统
        int i;
        // When RomUtils.useSystemUiFlags() is true, ROM detection is skipped and the system-flag
        // path is used.
        if (!RomUtils.useSystemUiFlags()) {
            boolean isMiui;
            try {
                final Properties properties = new Properties();
                // Reads build.prop under Environment.getRootDirectory(). try-with-resources closes
                // the stream, and any read or parse failure falls through to isMiui false.
                try (final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                    properties.load(in);
                }
                final String property = properties.getProperty("ro.miui.ui.version.code", null);
                // A version code of 5 counts as MIUI and 3 does not. A non-numeric value throws
                // NumberFormatException, which is caught.
                isMiui = property != null && Integer.parseInt(property) >= 4;
            } catch (final Exception e) {
                isMiui = false;
            }
            if (isMiui) {
                i = 1;
            } else {
                final String display = Build.DISPLAY;
                boolean isFlyme = false;
                if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                    final String[] split = display.split(" ");
                    for (final String s : split) {
                        if (s.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                            isFlyme = true;
                            break;
                        }
                    }
                }

                if (isFlyme) {
                    i = 2;
                } else {
                    i = 3;
                }
            }
        } else {
            i = 3;
        }
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    // setSystemUiVisibility replaces all visibility flags, so the baseline from
                    // setStatusBarColor is overwritten here. LIGHT_STATUS_BAR, which gives dark
                    // icons, is present only when darkMode is true.
                    final View decorView = activity.getWindow().getDecorView();
                    if (darkMode) {
                        if (lightStatusBar){
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                       else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else {
                        if (lightStatusBar){
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                        }
                        else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                        }

                    }
                }
            } else if (activity instanceof Activity) {
                // Reached only for a non-null activity, since the instanceof test is true for any
                // of them.
                try {
                    final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    // Both fields are looked up by reflection. If either is absent, the exception
                    // is swallowed and the window stays as it was.
                    final Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    final Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    final int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    // Sets the dark-icon bit for darkMode and clears it otherwise, leaving the
                    // other meizuFlags bits untouched.
                    if (darkMode) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }

                    meizuFlags.setInt(lp, value);
                    // The edited params take effect only once written back with setAttributes.
                    activity.getWindow().setAttributes(lp);
                } catch (final Exception e) {

                }
            }
        } else {
            final Window window = activity.getWindow();
            if (window != null) {
                final Class<? extends Window> clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    final Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    final Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    // Called with the flag as both value and mask to set it, or with 0 and the
                    // flag as mask to clear only that bit.
                    final Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkMode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                    }

                    if (RomUtils.useSystemUiFlags()) {
                        if (darkMode) {
                            if (lightStatusBar){
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                           else {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        } else {
                            if (lightStatusBar){
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                            else {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    }
                } catch (final Exception e) {
                }
            }
        }
    }

    public static void setStatusBarColor(final Activity activity, final int statusColor,boolean isDarkMode) {

        // Reset first so the setStatusBarDarkMode call below takes the variants that keep the
        // navigation bar visible.
        lightStatusBar = false;
        final Window window = activity.getWindow();
        // The status bar color takes effect only with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which happens below before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = activity.getWindow().getDecorView();
        // Baseline flags. The system-flag path in setStatusBarDarkMode replaces them, while the
        // Flyme path leaves them as set here.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(isDarkMode, activity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);

    }

    /** Draws the screen under a transparent status bar. */
    public static void setTransparent(final Activity activity) {
        android.view.Window window = activity.getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replacing the visibility flags also drops any LIGHT_STATUS_BAR set earlier, so the icons
        // go back to the default light style.
        window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
