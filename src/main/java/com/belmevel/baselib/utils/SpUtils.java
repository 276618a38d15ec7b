package com.belmevel.baselib.utils;

import android.content.SharedPreferences;

/** Settings kept in the same "sp_config" file as SpConfig. */
public final class SpUtils {
    private static volatile SpUtils instance;

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static SharedPreferences getSp() {
        return SpConfig.getPrefs();
    }

    public static SharedPreferences getPreferences() {
        return SpConfig.getPrefs();
    }

    /** Counts the pay clicks from the VIP count-down popups. */
    public void recordPayClick() {
        getSp().edit().putInt("pop_pay_click_num", getSp().getInt("pop_pay_click_num", 0) + 1).apply();
    }

    /** Audit mode: the server's audit value is 0. */
    public static boolean isAudit() {
        return SpConfig.getAudit(1) == 0;
    }

    /** -1 when nobody is logged in. */
    public static int getUserId() {
        return getSp().getInt("user_state", -1);
    }

    public static void setStoragePermissionDenied() {
        SpConfig.markStorePermissionDenied();
    }

    public static boolean hasAskedStoragePermission() {
        return SpConfig.isStorePermissionDenied();
    }

    public static boolean isPermissionAsked() {
        return SpConfig.isStorePermissionDenied();
    }

    /** Ids of the videos already watched, joined in one string. */
    public static String getVideoWatchState() {
        return getSp().getString("VIDEOWATCHSTATE", "");
    }

    public static String getTiaoshiVideoData() {
        return getSp().getString("ts_pic_video_make_record", "");
    }
}
