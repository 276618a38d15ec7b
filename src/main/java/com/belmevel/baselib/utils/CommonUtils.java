/*
 * Static helpers for the pages: lenient number parsing that falls back to zero instead of
 * throwing, URL encoding, screen sizes, keyboard and network checks, and saving a video to the
 * album. The save path is chosen by the string. Local paths go straight to
 * NetworkUtils.saveVideoToAlbum. Web addresses are first fetched by FileUtils.downloadToDir into
 * the cache folder "video", and the saved copy is handed on. parseSchedule and toInt both go
 * through toBigDecimal, so they share its trimming and its zero fallback.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.click.ClickGuard;
import com.belmevel.baselib.net.Contact;

/** Small helpers of the script, picture and video pages: numbers, text, screen and network. */
public final class CommonUtils {
    /** The punctuation marks a script is checked for; filled by the first page that needs it. */
    public static final List<String> punctuationList = new ArrayList<>();

    /**
     * A null text is encoded as the empty string, and any encoding failure also yields "".
     * URLEncoder does form encoding, so a space becomes "+" rather than "%20".
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 when a task carries no video size, so the page falls back to its first size. */
    public static int checkVideoSize(int videoSize) {
        // Only the sign matters. Any positive size, such as 720, becomes 1, so callers get a flag
        // and not the size itself.
        return videoSize > 0 ? 1 : 0;
    }

    /** Saves a video to the album; a web address is downloaded into the cache first. */
    public static void downloadFile(Context context, String pathOrUrl, Contact.SaveVideoToLocationCallBack callback) {
        if (pathOrUrl == null || !pathOrUrl.startsWith("http")) {
            NetworkUtils.saveVideoToAlbum(context, pathOrUrl, callback);
            return;
        }
        // The file is named after the URL's last segment without its query, e.g.
        // ".../v/clip.mp4?t=1" is saved as "clip.mp4" in the cache folder "video". The lambda runs
        // on a FileUtils pool thread, not the calling thread.
        FileUtils.downloadToDir(pathOrUrl, FileUtils.getCacheDir(context, "video"), FileUtils.getFileNameFromPath(pathOrUrl), path -> {
            if (path.isEmpty()) {
                // An empty path is how downloadToDir signals failure. Result code 0 is reported
                // with the URL in the message, and a null callback is skipped.
                if (callback != null) callback.onSaveResult(0, "download failed: " + pathOrUrl);
            } else {
                NetworkUtils.saveVideoToAlbum(context, path, callback);
            }
        });
    }

    public static String getChannelName() {
        return NetworkUtils.getChannel();
    }

    public static int getDisplayWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * Same value as getDisplayWidth. Both read the activity's resource display metrics.
     */
    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Width and height of a picture file, or null when it can't be read. */
    public static int[] getImageSize(Context context, ImageView view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory sets outWidth and outHeight to -1 when the file can't be decoded, a
        // missing file included, so that case returns null. Only the header is read, because
        // inJustDecodeBounds is set.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        return new int[]{options.outWidth, options.outHeight};
    }

    public static String getNowTime() {
        // A new formatter is built on each call. It uses the device's time zone and a 24-hour
        // clock, and Locale.CHINA fixes the digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A second tap anywhere within half a second. */
    public static boolean isFastClick() {
        return ClickGuard.isFastClick(500L, null);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // With no active network the capabilities come back null, giving false. Only the INTERNET
        // capability is checked, not whether the connection was validated.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static Float parseFloat(String text) {
        try {
            return Float.valueOf(text);
        } catch (Exception e) {
            // Null or non-numeric text gives 0f instead of an exception, so "0" and bad input look
            // the same to callers.
            return 0f;
        }
    }

    public static int parseInt(String text) {
        try {
            // Text is trimmed first. Null, decimals such as "12.5" and values outside the int
            // range all give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A task's progress text as a number (0 when empty). */
    public static BigDecimal parseSchedule(String schedule) {
        // An empty string makes new BigDecimal throw NumberFormatException, which toBigDecimal
        // turns into zero.
        return toBigDecimal(schedule);
    }

    public static StringBuilder stringBuilderOf(String text) {
        return new StringBuilder(text);
    }

    public static BigDecimal toBigDecimal(Object value) {
        try {
            // Any object goes through String.valueOf and trim, so 12 gives 12 and " 3.50 " gives
            // 3.50 with its scale kept. Unparseable text gives ZERO.
            return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static int toInt(Object value) {
        // intValue drops the fraction toward zero, so "7.9" gives 7 and "-7.9" gives -7.
        return toBigDecimal(value).intValue();
    }
}
