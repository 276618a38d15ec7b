/*
 * Provides static helpers used throughout the app: network checks, number and time conversion,
 * device and package facts, picture sizing and copying files into the shared album. Most public
 * methods are aliases that forward to one core method per task (isNetworkAvailable, encode, toInt,
 * toLong, parseFloat, parseTimeMillis, formatSeconds, getAspectRatio, copyToAlbum), so changing a
 * core method changes every alias with it. The parsers catch their exceptions and fall back to
 * zero or an empty string instead of throwing. Shared state sits in static fields, above all
 * lastClickTime, which each isFastClick call reads and then overwrites. Saving runs copyToAlbum
 * and then the caller's callback, and downloadFile puts a download on its own thread in front of
 * that.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.AppContext;

/** Network state, number/time/text conversions, device facts and album saving used across the app. */
public final class NetworkUtils {

    /** Marker type for a picker's result receiver (ChoiceConfig). */
    public interface ResultCallback {
    }

    public static List<PictureExampleResultBean> exampleList;
    public static final ArrayList<IncantationBean> recentIncantations = new ArrayList<>();
    /** Launchable apps (LocalAppBean) and the guide answers to send (GuideChoseMessage). */
    public static final ArrayList localAppList = new ArrayList();
    public static final ArrayList choiceMessages = new ArrayList();
    public static final ArrayList items = new ArrayList();
    public static final ArrayList cachedItems = new ArrayList();
    public static final ArrayList callbacks = new ArrayList();
    public static final ArrayList entries = new ArrayList();
    public static final ArrayList scanList = new ArrayList();
    public static final ArrayList<Object> sharedList = new ArrayList<>();
    /**
     * A player shared through this static field; nothing in this class creates, starts or releases
     * it.
     */
    public static MediaPlayer instance;

    /** Last position (ms) a player was dragged to. */
    public static long seekPosition;
    /**
     * Elapsed-realtime milliseconds of the previous isFastClick call. It starts at 0, so the first
     * call counts as slow once the device has been up longer than 500 ms.
     */
    private static long lastClickTime;

    /**
     * Used by getCurrentTime and by the one-argument parseTimeMillis, so text produced by one can
     * be parsed back by the other.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline, as does a missing connectivity service or a missing
        // active network.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Uses the application-wide context; if it is still null, the null check above returns
        // false.
        return isNetworkAvailable(AppContext.context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    public static boolean isNoNetwork() {
        return !isNetworkAvailable();
    }

    public static boolean isUnavailable() {
        return !isNetworkAvailable();
    }

    /** Toasts when offline; true when online. */
    public static boolean checkNetwork(Context context) {
        boolean ok = isNetworkAvailable(context);
        // The toast needs a context, so a null context still returns false, just without a
        // message.
        if (!ok && context != null) {
            Toast.makeText(context, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    /** Runs the action when online, otherwise toasts. */
    public static void checkNetwork(Context context, Runnable action) {
        // The action runs at once on the calling thread, not posted anywhere.
        if (checkNetwork(context)) action.run();
    }

    public static void runWithNetwork(Context context, Runnable action) {
        checkNetwork(context, action);
    }

    // ---- encoding ----

    public static String encode(String text) {
        // Null becomes an empty string, not the text "null".
        if (text == null) return "";
        try {
            // Form-style encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            // If encoding fails, the raw text is returned unencoded.
            return text;
        }
    }

    public static String urlEncode(String text) {
        return encode(text);
    }

    public static String encodeUrl(String text) {
        return encode(text);
    }

    public static String encodeURL(String text) {
        return encode(text);
    }

    public static String encodeParam(String text) {
        return encode(text);
    }

    public static String encodeMessage(String text) {
        return encode(text);
    }

    public static String encodeValue(String text) {
        return encode(text);
    }

    /** Text for an audit request: never null. */
    public static String formatText(String text) {
        return text == null ? "" : text;
    }

    /** The user code with an MD5 signature of it, "code&sign=md5". */
    public static String buildSignedParam(String userCode) {
        // A null code is signed as the empty string.
        String code = userCode == null ? "" : userCode;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(code.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits (a negative byte such as -1 prints
            // as "ff"), so the signature is always 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b));
            return code + "&sign=" + sb;
        } catch (Exception e) {
            // If hashing fails, the code is returned without any "&sign=" part.
            return code;
        }
    }

    public static String toJson(Object value) {
        // Returns the value's toString text, or "null" for null; no JSON escaping or serialization
        // happens here.
        return String.valueOf(value);
    }

    public static String truncate(int max, String text) {
        if (text == null) return "";
        // Length is counted in chars, so with max 5 "abcdefg" becomes "abcde…" and anything of 5
        // chars or fewer comes back unchanged.
        return text.length() > max ? text.substring(0, max) + "…" : text;
    }

    // ---- numbers ----

    private static String str(Object value) {
        // Trims the text so values like " 12 " still parse.
        return value == null ? "" : value.toString().trim();
    }

    public static BigDecimal toBigDecimal(Object value) {
        // Anything that is not a valid decimal once trimmed, such as "", "abc" or null, gives
        // BigDecimal.ZERO.
        if (value instanceof BigDecimal) return (BigDecimal) value;
        try {
            return new BigDecimal(str(value));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal toDecimal(Object value) {
        return toBigDecimal(value);
    }

    public static int toInt(Object value) {
        // Numbers are truncated by intValue (3.9 gives 3). Text is parsed as a double first, so
        // "12.7" gives 12 and "1e3" gives 1000; a double beyond int range saturates, so "1e12"
        // gives Integer.MAX_VALUE.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(str(value));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int parseId(Object value) {
        return toInt(value);
    }

    public static int toPicPosition(Object value) {
        return toInt(value);
    }

    public static int parsePageId(Object value) {
        return toInt(value);
    }

    public static int longToInt(long value) {
        // Keeps only the low 32 bits, so 4294967297L gives 1.
        return (int) value;
    }

    public static Integer toInteger(Object value) {
        // Autoboxed from toInt, so it never returns null.
        return toInt(value);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            // Same path as toInt but wider: "12.7" gives 12L and unparseable text gives 0L.
            return (long) Double.parseDouble(str(value));
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    public static long parseNumber(Object value) {
        return toLong(value);
    }

    public static int parseDuration(Object value) {
        return toInt(value);
    }

    public static Float toFloat(Object value) {
        return parseFloat(value);
    }

    public static float parseFloat(Object value) {
        // Unparseable or null input gives 0f.
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            return Float.parseFloat(str(value));
        } catch (Exception e) {
            return 0f;
        }
    }

    public static float toProgress(Object value) {
        return parseFloat(value);
    }

    /** A 0-based position as the 1-based number shown to the user. */
    public static String formatNumber(int position) {
        // Position 0 is shown as "1".
        return String.valueOf(position + 1);
    }

    public static String toDisplayString(int position) {
        return formatNumber(position);
    }

    // ---- funnel ids (kept as text, sent as numbers) ----

    public static int parseFunnelId(String id) {
        // The ids are numeric strings; non-numeric text maps to 0 through toInt.
        return toInt(id);
    }

    public static int getFunnelEventId(String id) {
        return toInt(id);
    }

    public static int buildEventId(String id) {
        return toInt(id);
    }

    public static int formatFunnelEventId(String id) {
        return toInt(id);
    }

    public static int toFunnelEventId(String id) {
        return toInt(id);
    }

    // ---- time ----

    public static String getCurrentTime() {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads. It
        // uses the default locale and time zone.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    public static String getTime() {
        return getCurrentTime();
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static long parseTimeMillis(String time, String pattern) {
        try {
            // Milliseconds since the epoch in the default time zone. A null time, a pattern
            // mismatch or a bad pattern all throw and give 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long parseTimeMillis(String time) {
        return parseTimeMillis(time, TIME_FORMAT);
    }

    public static long parseTime(String time, String pattern) {
        return parseTimeMillis(time, pattern);
    }

    public static long parseDateToMillis(String time, String pattern) {
        return parseTimeMillis(time, pattern);
    }

    public static long dateToMillis(String time, String pattern) {
        return parseTimeMillis(time, pattern);
    }

    public static long toMillis(String time) {
        return parseTimeMillis(time);
    }

    /** Today as yyyyMMdd. */
    public static int getTodayDate() {
        // The yyyyMMdd text read as an int, so two such dates compare in calendar order as plain
        // numbers.
        return toInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
    }

    /** A yyyyMMdd date (text or number) as a number. */
    public static int getExpireDate(Object date) {
        // Non-numeric input gives 0, which sorts before any real yyyyMMdd value.
        return toInt(date);
    }

    public static int currentDay() {
        return getTodayDate();
    }

    /** "mm:ss" (or "h:mm:ss") for a time in milliseconds. */
    public static String formatTime(long millis) {
        // Integer division drops leftover milliseconds, so 59999 ms shows as "00:59".
        return formatSeconds(millis / 1000L);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    public static String formatVideoTimestamp(long millis) {
        return formatTime(millis);
    }

    public static String formatSeconds(long seconds) {
        // Negative input is clamped to "00:00".
        if (seconds < 0) seconds = 0;
        // For 3725 s: h = 1, m = 2, s = 5, giving "1:02:05". For 125 s: h = 0, giving "02:05".
        // Locale.US keeps the digits ASCII.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A file name stamp: the time text with its separators removed. */
    public static String formatTimestamp(String time) {
        // Every non-digit is removed, so "12:30:05" becomes "123005".
        return time == null ? "" : time.replaceAll("[^0-9]", "");
    }

    public static void recordSeekPosition(long position) {
        // All three record methods write the same static field, so the most recent call from any
        // player wins.
        seekPosition = position;
    }

    public static void recordPlayProgress(long position) {
        seekPosition = position;
    }

    public static void saveSeekTime(long position) {
        seekPosition = position;
    }

    // ---- device and app ----

    public static int getScreenWidth(Context context) {
        // Pixels from the context's current display metrics, which follow the orientation at call
        // time.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // Focus is requested first so the input method targets this view; SHOW_IMPLICIT lets the
        // system decline to show it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The install channel from the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannel() {
        Context context = AppContext.context;
        if (context == null) return "";
        try {
            // Reads the manifest meta-data; a missing bundle, missing key or lookup failure all
            // give "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApiVersion() {
        // Returns the same channel text as getChannel.
        return getChannel();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // A lookup failure gives null, which both version getters turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // The int versionCode field; 0 when the context is null or package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 1: brand, 2: model, else manufacturer. */
    public static String getBuildProp(int which) {
        // 1 gives Build.BRAND, 2 gives Build.MODEL, and any other value, including 0, gives
        // Build.MANUFACTURER.
        return which == 1 ? Build.BRAND : which == 2 ? Build.MODEL : Build.MANUFACTURER;
    }

    public static String getBrand(int which) {
        return getBuildProp(which);
    }

    public static String getSessionToken() {
        // Both this method and getUserId return the stored user code.
        return UserManage.getUserCode();
    }

    public static String getUserId() {
        return UserManage.getUserCode();
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it is never treated as the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True for a second click within 500 ms. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // With calls at 1000 ms and 1300 ms, the second returns true; a call at 1900 ms would
        // return false (600 ms). The time is stored even for fast clicks, so taps every 400 ms
        // stay blocked.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isBusy() {
        // Busy here means only that the network is unavailable.
        return isNetworkUnavailable();
    }

    public static boolean isActionBlocked() {
        return isFastClick();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers can skip their own null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isActivityDestroyed(activity);
    }

    // ---- images ----

    /** Width and height of the picture at path, or null when it can't be read. */
    public static int[] getImageSize(Context context, ImageView view, String path) {
        // inJustDecodeBounds reads only the header, so no pixel memory is allocated; only the path
        // is used.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // When the file can't be decoded the out sizes stay non-positive, so the result is null.
        return o.outWidth > 0 && o.outHeight > 0 ? new int[]{o.outWidth, o.outHeight} : null;
    }

    /** "9:16", "16:9", "3:4", "4:3" or "1:1", the nearest to the picture's shape. */
    public static String getAspectRatio(String path) {
        // Unreadable pictures fall back to "1:1". A 1080x1920 picture gives r = 0.5625, exactly
        // "9:16". A 1000x800 picture gives r = 1.25, nearer 4/3 (0.083 away) than 1 (0.25 away),
        // so "4:3".
        int[] size = getImageSize(null, null, path);
        if (size == null) return "1:1";
        float r = (float) size[0] / size[1];
        String[] names = {"9:16", "3:4", "1:1", "4:3", "16:9"};
        float[] values = {9f / 16, 3f / 4, 1f, 4f / 3, 16f / 9};
        int best = 2;
        for (int i = 0; i < values.length; i++) {
            // The strict comparison means a tie keeps the earlier winner; the search starts from
            // "1:1".
            if (Math.abs(values[i] - r) < Math.abs(values[best] - r)) best = i;
        }
        return names[best];
    }

    public static String getImageRatio(String path) {
        return getAspectRatio(path);
    }

    public static String getImageSizeRatio(String path) {
        return getAspectRatio(path);
    }

    // ---- saving to the album ----

    /** Copies a local file into the shared Movies/Pictures collection; the saved location or null. */
    private static String copyToAlbum(Context context, String path, boolean video) {
        // A null path or a path that is not a regular file gives null before any storage access.
        File src = path == null ? null : new File(path);
        if (context == null || src == null || !src.isFile()) return null;
        String name = src.getName();
        try {
            // From API 29 the copy goes through MediaStore with a relative folder; below that it
            // writes straight into the public directory.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A failed insert means nowhere to write, so null.
                if (uri == null) return null;
                // Both streams are closed before the URI is returned, which flushes the data.
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
                // This branch returns a content URI string, while the older branch returns a file
                // path, so callers get different forms depending on API level.
                return uri.toString();
            }
            // The mkdirs result is not checked. A file with the same name in that folder is
            // overwritten by the output stream.
            File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File dst = new File(dir, name);
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                copy(in, out);
            }
            // Only this branch scans, because the MediaStore insert above already registers the
            // item.
            MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, null, null);
            return dst.getAbsolutePath();
        } catch (Exception e) {
            // Any I/O or provider failure is reported as null rather than thrown.
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Copies in 8 KB chunks until read signals end of stream; the caller owns and closes both
        // streams.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }

    /** Saves a local video to the album and reports 1 with its location, or 0 with the reason. */
    public static void saveVideoToAlbum(Context context, String path, Contact.SaveVideoToLocationCallBack callback) {
        // The callback gets code 1 with the saved location, or 0 with a message naming the path. A
        // null callback just performs the copy.
        String saved = copyToAlbum(context, path, true);
        if (callback != null) {
            if (saved != null) callback.onSaveResult(1, saved);
            else callback.onSaveResult(0, "save failed: " + path);
        }
    }

    public static void saveVideoToGallery(Context context, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(context, path, callback);
    }

    public static void saveToAlbum(Context context, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(context, path, callback);
    }

    public static void saveFile(Context context, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(context, path, callback);
    }

    public static boolean saveImageToAlbum(Context context, String path) {
        // True only when the copy produced a location.
        return copyToAlbum(context, path, false) != null;
    }

    public static boolean saveImageToGallery(Context context, String path) {
        return saveImageToAlbum(context, path);
    }

    /** Lets the media scanner see a newly written file. */
    public static void onFileSaved(Context context, String path) {
        // Null or empty paths are skipped silently.
        if (context != null && path != null && !path.isEmpty()) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /** Downloads url on a worker thread, then saves it to the album and reports as saveVideoToAlbum. */
    public static void downloadFile(Context context, String url, Contact.SaveVideoToLocationCallBack callback) {
        // Each call starts a new thread. The callback runs on that worker thread, so UI work in it
        // must be posted to the main thread.
        new Thread(() -> {
            try {
                // Downloads land in the external cache when it exists, otherwise in internal
                // cache.
                File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                // The name is taken after the last '/', and any query is cut off, so
                // ".../a/v.mp4?x=1" saves as "v.mp4".
                String name = url.substring(url.lastIndexOf('/') + 1);
                int q = name.indexOf('?');
                File dst = new File(dir, q >= 0 ? name.substring(0, q) : name);
                // An HTTP error status makes getInputStream throw, which lands in the catch below
                // and reports 0.
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dst)) {
                    copy(in, out);
                } finally {
                    // Disconnects after both streams are closed, whether the copy succeeded or
                    // failed.
                    conn.disconnect();
                }
                // The cached download is then copied into the album, and the copy in the cache
                // stays where it is.
                saveVideoToAlbum(context, dst.getAbsolutePath(), callback);
            } catch (Exception e) {
                // Any failure, including a bad URL or a failed write, reports 0 with the exception
                // message (or "null").
                if (callback != null) callback.onSaveResult(0, String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
