/*
 * Static helpers around plain Java and Android calls: reading a list from its end, appending
 * varargs, starting a StringBuilder with two values, joining text to a number and posting a toast.
 * Several methods only forward to one base method, so changing the base changes every alias.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import app.core.AppContext;

/** Small list, text and toast helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    /** The n-th element counted from the end (1 = last). */
    public static <T> T getFromEnd(List<T> list, int n) {
        // Example: with size 5, n = 1 gives index 4, the last element. n = 0 or n > size gives an
        // out-of-range index, and List.get throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static <T> T get(List<T> list, int n) {
        return getFromEnd(list, n);
    }

    public static <T> T getItem(List<T> list, int n) {
        return getFromEnd(list, n);
    }

    @SafeVarargs
    public static <T> void addAll(List<T> list, T... items) {
        Collections.addAll(list, items);
    }

    @SafeVarargs
    public static <T> void addEntities(List<T> list, T... items) {
        Collections.addAll(list, items);
    }

    /** A builder holding first then second, for further appends. */
    public static StringBuilder joinToBuilder(Object first, Object second) {
        // StringBuilder.append(Object) uses String.valueOf, so a null argument appears as the text
        // "null".
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilder(Object first, Object second) {
        return joinToBuilder(first, second);
    }

    public static StringBuilder builder(Object first, Object second) {
        return joinToBuilder(first, second);
    }

    public static String concat(String text, int number) {
        // The int is rendered in decimal, e.g. concat("page", 3) gives "page3".
        return text + number;
    }

    /** Shows a toast on the main thread over the current activity. */
    public static void showToast(String text, int duration) {
        Context context = AppContext.getCurrentActivity();
        // With no current activity there is no context for the toast, so the call does nothing and
        // shows no message.
        if (context == null) return;
        // Posting to the main looper lets callers on any thread show the toast. The activity
        // captured here is used when the post runs, which can be later.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }

    public static void showMessage(String text, int duration) {
        showToast(text, duration);
    }
}
