package android.support.v4.media;

import android.app.Activity;
import android.content.Context;

import com.belmevel.baselib.manager.UserManage;

import com.belmevel.baselib.utils.AttributionHelper;
import com.google.gson.Gson;

import java.io.File;

/**
 * Shrinker-made helpers kept under this package name by the app's own code.
 */
public final class AppHelper {

    /** The JSON text read as the given class (null for null or empty text). */
    public static <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    /** Whether a file stands at the path. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The builder's text followed by the two parts. */
    public static String concat(Object builder, Object first, Object second) {
        return String.valueOf(builder) + first + second;
    }

    /** Appends the task id to the report text, logs it under the event name and gives back the activity. */
    public static Activity reportWithTaskId(StringBuilder text, String taskId, Activity activity, String event) {
        text.append(taskId);
        UserManage.reportLogWithParam(activity, event, text.toString());
        return activity;
    }

    /** A builder holding the three parts, for the caller to append more. */
    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** The signed attribution parameter of the app, sent as "acsparam". */
    public static String acsParam(Context context) {
        return AttributionHelper.getAcsParam(context);
    }
}
