/*
 * Reads and writes app settings and counters in the private "sp_config" SharedPreferences file,
 * which is opened on each call through the application context held by ActivityRegistry. Getters
 * fall back to fixed defaults (false, 0, an empty string or a caller-given value) when a key was
 * never written. Setters persist in one of two ways: apply() queues the disk write asynchronously,
 * while commit() writes synchronously on the calling thread before returning.
 */
package com.belmevel.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevel.baselib.manager.ActivityRegistry;

public final class SpConfig {

    public static volatile SpConfig sInstance;

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * create only one instance, and the volatile field makes the new object visible to other
     * threads. Every other member is static, so the instance carries no state.
     */
    public static SpConfig getInstance() {
        if (sInstance == null) {
            synchronized (SpConfig.class) {
                if (sInstance == null) {
                    sInstance = new SpConfig();
                }
            }
        }
        return sInstance;
    }


    public static boolean isUserLocation() {
        return getPrefs().getBoolean("user_location", false);
    }

    public static int getLastCreatePictureType() {
        return getPrefs().getInt("RECORD_LAST_CREATE_PICTURE_TYPE", 0);
    }

    public static String getLastVideoTaskSet() {
        return getPrefs().getString("RECORD_LAST_VIDEO_TASK_SET", "");
    }

    public static String getLastDrawId() {
        return getPrefs().getString("RECORD_LAST_DRAWID", "");
    }

    /**
     * Every accessor goes through here, so ActivityRegistry must have its application set before
     * any of them is called, or this line throws.
     */
    public static SharedPreferences getPrefs() {
        Context appContext = ActivityRegistry.getInstance().application.getApplicationContext();
        return appContext.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * Boxes a primitive result, so the returned Boolean is never null.
     */
    public static Boolean isStorePermissionDenied() {
        return getPrefs().getBoolean("STORE_PERMISSION_DENIED", false);
    }

    public static Boolean isStorePermissionRecordDenied() {
        return getPrefs().getBoolean("STORE_PERMISSION_RECORD_DENIED", false);
    }

    public static long getRegisterTimeMillis() {
        return getPrefs().getLong("register_time_millis", 0);
    }

    public static void setUserLocation(boolean isLoc) {
        getPrefs().edit().putBoolean("user_location", isLoc).apply();
    }

    /**
     * commit() blocks until the value is written, so it is on disk when this method returns.
     */
    public static void setLastCreatePictureType(int lastType) {
        getPrefs().edit().putInt("RECORD_LAST_CREATE_PICTURE_TYPE", lastType).commit();
    }

    public static void setLastVideoTaskSet(String taskSet) {
        getPrefs().edit().putString("RECORD_LAST_VIDEO_TASK_SET", taskSet).commit();
    }

    public static void setUserState(int state) {
        getPrefs().edit().putInt("user_state", state).apply();
    }

    public static void setUserVip(int vip) {
        getPrefs().edit().putInt("user_vip", vip).apply();
    }

    /**
     * The two denial markers are only ever set to true; no method here writes false back.
     */
    public static void markStorePermissionDenied() {
        getPrefs().edit().putBoolean("STORE_PERMISSION_DENIED", true).apply();
    }

    public static void markStorePermissionRecordDenied() {
        getPrefs().edit().putBoolean("STORE_PERMISSION_RECORD_DENIED", true).apply();
    }

    public static void setImgUploadNum(int num) {
        getPrefs().edit().putInt("img_upload_num", num).commit();
    }

    public static void setImgVideoMakeNum(int num) {
        getPrefs().edit().putInt("img_video_make_num", num).commit();
    }

    public static void setInspirationPlayMakeNum(int num) {
        getPrefs().edit().putInt("inspiration_play_make_num_data", num).commit();
    }


    public static void setSpUserVipType(int vip) {
        getPrefs().edit().putInt("SP_KEY_USER_VIP_TYPE", vip).apply();
    }

    /**
     * The id is stored as a string, so readers must use getString for this key. For example, 7 is
     * saved as "7", and getInt on it would throw.
     */
    public static void setLastHistoryPagerId(int pagerId) {
        getPrefs().edit().putString("lastHistoryPagerId", String.valueOf(pagerId)).apply();
    }

    public static void setInspirationTsData(String ts) {
        getPrefs().edit().putString("inspiration_ts_data", ts).commit();
    }

    /**
     * The caller supplies the default, so an absent key returns whatever value is passed in.
     */
    public static int getAudit(int defaultValue) {
        return getPrefs().getInt("audit", defaultValue);
    }

    public static int getInspirationPlayMakeNum() {
        return getPrefs().getInt("inspiration_play_make_num_data", 0);
    }

    public static void setHistoryTaskFinishLast(int last) {
        getPrefs().edit().putInt("history_task_finish_last_funation", last).commit();
    }

    public static String getXinTongYuanOaid() {
        return getPrefs().getString("XIN_TONG_YUAN_OAID", "");
    }
}
