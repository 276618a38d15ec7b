/*
 * Builds and persists a device-derived user code. getUserCode gathers candidate identifiers: a
 * stored "diao" value, an IMEI or device-id fallback, the Android ID and the wlan0 MAC address,
 * with the last three cached in SharedPreferences after their first read. If UserManage holds no
 * code yet, resolveUserCode picks the first usable candidate by priority and hashes it with MD5
 * into the user bean. When no diao existed, the new code is also written back as diao, so later
 * runs find it first. The static fields userCode, imei and androidId hold the latest values across
 * calls.
 */
package com.belmevel.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belmevel.baselib.manager.UserManage;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class UserCodeManager {

    public static String userCode;  // 用户唯一ID
    public static String imei;    // 设备ID
    public static String androidId;  // SSAID备用标识

    /**
     * Codes in this list are refused by persistUserCode.
     */
    public static final ArrayList<String> invalidUserCodes = new ArrayList<>(Arrays.asList(
            "0000000000000000", "00000000-0000-0000-0000-000000000000", "0000000000000000000000000000000000000000000000000000000000000000", "00000000000000000000000000000000"
    ));
    /**
     * An Android ID equal to an entry here is passed over by resolveUserCode.
     */
    public static final ArrayList<String> invalidAndroidIds = new ArrayList<>(Arrays.asList(
            "0000000000000000"
    ));

    /**
     * Returns md5("quatetor" + extStr), which is always 32 lowercase hex characters, and saves it as
     * the user bean's code. If isUUID is true, the input is replaced by a fresh random UUID, so
     * that result differs on every call.
     */
    public static String createUserCode(String extStr, String tag, boolean isUUID) {
        // 需要时改用随机UUID作为来源
        if (isUUID) {
            extStr = UUID.randomUUID().toString();
            tag = "uuid";
        }
        // Because of the fixed prefix, the hashed string is never empty, so md5 never takes its
        // empty-input branch here, even for createUserCode("", "", true).
        String macStr = "quatetor" + extStr;
        String userId = md5(macStr);
        UserManage.reportLogWithUserCode("createUserCode", userId, "&tag=" + tag + "&extStr=" + extStr);
        Log.d("wdc", "devmeng createUserId - " + tag + "=" + extStr);
        Log.d("wdc", "devmeng createUserId - " + userId);
        // Replaces any code already in the user bean and saves it, so every call overwrites the
        // previous code.
        UserManage.getUserBean().userCode = (userId);
        UserManage.saveUserBean();
        return userId;
    }

    // 获取唯一标识 userCode를 생성
    public static String resolveUserCode(String oaid, final String imei, final String androidId, final String mac) {
        // Priority is oaid, then imei, then androidId unless it is listed as invalid, then mac.
        // The first non-empty one wins even if later ones exist. A value of exactly "unknown" is
        // not hashed itself and switches the source to a random UUID.
        if (!TextUtils.isEmpty(oaid)) {
            return createUserCode(oaid, "oaid", oaid.equals("unknown"));
        } else if (!TextUtils.isEmpty(imei)) {
            return createUserCode(imei, "imei", imei.equals("unknown"));
        } else if (!TextUtils.isEmpty(androidId) && !invalidAndroidIds.contains(androidId)) {
            return createUserCode(androidId, "androidid", androidId.equals("unknown"));
        } else if (!TextUtils.isEmpty(mac)) {
            return createUserCode(mac, "mac", mac.equals("unknown"));
        }
        // With no usable source the code is random, so it stays stable only through the saved user
        // bean.
        return createUserCode("", "", true);
    }

    public static String getAndroidId(Context context) {
        // An empty cached value counts as not yet fetched, so a device whose lookup yields nothing
        // retries it on every call.
        androidId = SpConfig.getPrefs().getString("androidId", "");
        if (androidId.isEmpty()) {
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                SpConfig.getPrefs().edit().putString("androidId", androidId).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The settings lookup can yield null, and this normalises it so the method never
            // returns null.
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
            // Collection is recorded only on the fetch path, not when the cached value is
            // returned.
            UserManage.recordCollect(UserManage.androidIdLabel, androidId);
        }
        return androidId;
    }

    public static String getDiaoFromPrefs(Context context) {
        return context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE).getString("diao", "");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readImei(Context context) {
        String readImei;
        // Only a non-empty cached value short-circuits, so an earlier failed read is retried.
        readImei = SpConfig.getPrefs().getString("imei", "");
        if (!readImei.isEmpty()) {
            return readImei;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure here, such as a missing permission, leaves readImei as the empty string
            // from the cache read.
            readImei = telephonyManager.getImei();
        } catch (Throwable e) {
            // 返回空字符串表示无法获取IMEI
        }
        // The result is written back even when empty. This shares the "imei" key with
        // getImeiOrFallback.
        SpConfig.getPrefs().edit().putString("imei", readImei).apply();
        return readImei;
    }

    public static String getImeiOrFallback(Context context) {
        // The null default separates never stored from stored empty. Once any value, even "", is
        // saved, the whole lookup below is skipped on later calls.
        imei = SpConfig.getPrefs().getString("imei", null);
        if (imei == null) {
            try {
                if (TextUtils.isEmpty(imei = readImei(context))) {
                    // 读取不到IMEI时改用设备标识
                    DeviceIdUtils deviceId = DeviceIdUtils.getInstance(context);
                    // deviceId is preferred, and secondDeviceId is used only when deviceId is
                    // empty and secondDeviceId is non-null. For example, deviceId "" and
                    // secondDeviceId "X" give imei "X".
                    if (deviceId.secondDeviceId != null) {
                        if (TextUtils.isEmpty(deviceId.deviceId)) {
                            imei = deviceId.secondDeviceId;
                        } else {
                            imei = deviceId.deviceId;
                        }
                    } else {
                        imei = deviceId.deviceId;
                    }
                }
            } catch (Throwable ignored) {
            }
            // The empty result is saved too, so later calls return "" at once instead of reading
            // again.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
            SpConfig.getPrefs().edit().putString("imei", imei).apply();
            UserManage.recordCollect(UserManage.imeiLabel, imei);
        }
        return imei;
    }

    public static String getStoredMac(Context context) {
        String mac = "";
        try {
            SharedPreferences common = context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE);
            // Any Throwable in this block is swallowed, and the method then returns whatever mac
            // held at that point, starting from "".
            mac = common.getString(androidx.activity.x_2.macKey(), null);
            // Only a missing key triggers a read. Because readWlanMac never returns null, even an
            // empty result is stored and counts as cached from then on.
            if (mac == null) {
                mac = readWlanMac();
                if (mac != null) {
                    common.edit().putString(androidx.activity.x_2.macKey(), mac).commit();
                }
                UserManage.recordCollect(UserManage.macAddressLabel, mac);
            }
        } catch (Throwable ignored) {
        }
        return mac;
    }

    // 获取本机无线局域网WLANMAC地址
    public static String readWlanMac() {
        String mac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                nif.getName();
                // Only the interface named wlan0 is considered, compared case-insensitively.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A null hardware address ends the search at once with an empty result.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // For a negative byte, %02X prints its unsigned value, so each byte gives two
                    // hex digits plus a colon. For example, bytes 0x1A and 0x2B become "1A:2B:"
                    // before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                // An empty address array leaves the builder empty, so mac's "" is returned.
                return !TextUtils.isEmpty(res1.toString()) ? res1.toString() : mac;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no wlan0 interface exists or enumeration throws.
        return "";
    }

    public static String getUserCode(Context context) {
        String finalUserCode;
        // All four identifiers are read on every call, before checking for an existing code, so
        // their caches and collection records fill on the first call even when a code is already
        // saved.
        String diao = getDiaoFromPrefs(context);
        final String finalImei = getImeiOrFallback(context);
        final String finalAndroidId = getAndroidId(context);
        final String uA = getStoredMac(context);
        finalUserCode = UserManage.getUserCode();
        // A new code is resolved only when UserManage has none. Otherwise the existing code is
        // returned unchanged.
        if (TextUtils.isEmpty(finalUserCode)) {
            finalUserCode = resolveUserCode(diao, finalImei, finalAndroidId, uA);
//        将这次获取到的userCode给自己
            UserManage.getUserBean().userCode = (finalUserCode);
            UserManage.saveUserBean();
            // Only when no diao was stored is the new code written as diao, so the next resolution
            // uses it as the top-priority source.
            if (TextUtils.isEmpty(diao)) {
                persistUserCode(context, finalUserCode, new UserCodeCallback() {
                    @Override
                    public void onSkipped() {

                    }

                    @Override
                    public void onSaved() {

                    }
                });
            }
        }
        return finalUserCode;
    }

    public static String md5(String str) {
        // Null or empty input returns "" rather than the hash of an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] bs = md5.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bs) {
                // Masking maps a signed byte to 0..255. For example, -1 becomes 255, which gives
                // "ff" instead of "ffffffff".
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                // Pads single-digit values, such as 0x0a giving "0a", so the result is always 32
                // hex characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Persist userCode as diao if valid and not yet stored, then notify the callback.
    public static void persistUserCode(Context context, String code, UserCodeCallback callback) {
        // userCode is static and set here, so only the first valid code in a process is persisted,
        // and later calls get onSkipped.
        if (userCode == null && !TextUtils.isEmpty(code) && !invalidUserCodes.contains(code)) {
            userCode = code;
            String userId = code;
            try {
                // Keeps the first and last four characters around nine asterisks, so a
                // 32-character code becomes 4 + 9 + 4 = 17 characters. A code shorter than four
                // characters throws here, the exception is caught, and the unmasked code is
                // recorded.
                userId = userId.substring(0, 4) + "*********" + userId.substring(userId.length() - 4, userId.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserManage.recordCollect(UserManage.oaidLabel, userId);
            String diaoStoredValue = getDiaoFromPrefs(context);
            // If diao is already stored, the method returns without calling either callback.
            if (!TextUtils.isEmpty(diaoStoredValue)) {
                return;
            }
            SharedPreferences common = context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the value is on disk before onSaved runs.
            common.edit().putString("diao", code).commit();
            callback.onSaved();
        } else {
            callback.onSkipped();
        }
    }

    public interface UserCodeCallback {
        void onSaved();

        void onSkipped();
    }
}
