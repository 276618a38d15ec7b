/*
 * Static helpers for the guide screens. They build a one-entry map, add an int field to a form
 * builder and build it, give a RecyclerView a linear layout manager, append a throwable's message
 * to a log line, add four function entities to a list in a fixed order, and map positions 1 to 5
 * onto 0 to 4. Each weak* method wraps its argument in a WeakReference and calls get() at once, so
 * it returns the same object it was given. The instance side implements
 * EventDispatcher.EventInvoker, and its constructor keeps none of its arguments.
 */
package app.guide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PlaybackEventListener;
import app.events.EventDispatcher;
import app.enums.SwitchMapHelper;
import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.umeng.commonsdk.debug.UMRTLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

public final class AiFuncUtils implements EventDispatcher.EventInvoker {

    /**
     * SwitchMapHelper.createValues is called with 10, and it alone decides what the returned array
     * holds.
     */
    public static int[] loadValues() {
        return SwitchMapHelper.createValues(10);
    }

    public static Object weakActivity(Activity activity) {
        return new WeakReference<Activity>(activity).get();
    }

    public static Object weakContext(Context context) {
        return new WeakReference<Context>(context).get();
    }

    public static Object weakFragmentActivity(final FragmentActivity fragmentActivity) {
        return new WeakReference<>(fragmentActivity).get();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String prefix, Object suffix) {
        return prefix + suffix;
    }

    public static HashMap singleEntryMap(String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static FormBody addFormField(int value, FormBody.Builder builder, String key) {
        // The int is stored as its decimal string, so 7 becomes "7". build() returns a FormBody
        // with every field added to this builder so far, not just this one.
        return builder.add(key, String.valueOf(value)).build();
    }

    public static void setLinearLayout(int orientation, RecyclerView recyclerView) {
        // The false argument keeps the layout in normal, non-reversed order. orientation is passed
        // straight to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    public static void logError(Throwable throwable, StringBuilder stringBuilder, String tag) {
        // The message is appended to the caller's builder, which is changed in place. A null
        // message is appended as the text "null".
        stringBuilder.append(throwable.getMessage());
        UMRTLog.e(tag, stringBuilder.toString());
    }

    public static void addFunctionEntities(java.util.List select_func_list,
                                           AiSelectFuncEntity epFunc,
                                           AiSelectFuncEntity retray_func,
                                           AiSelectFuncEntity sd_func,
                                           AiSelectFuncEntity template_func) {

        // The order is fixed as ep, retray, sd, template, so the four entities take consecutive
        // indexes after whatever the list already held.
        select_func_list.add(epFunc);
        select_func_list.add(retray_func);
        select_func_list.add(sd_func);
        select_func_list.add(template_func);
    }


    /**
     * Maps 1..5 to 0..4, so 3 gives 2. Any other value reaches throw null, which raises a
     * NullPointerException.
     */
    public static long toZeroBased(int position) {
        if (position == 1) {
            return 0;
        }
        if (position == 2) {
            return 1;
        }
        if (position == 3) {
            return 2;
        }
        if (position == 4) {
            return 3;
        }
        if (position != 5) {
            throw null;
        }
        return 4;
    }

    public AiFuncUtils(PlaybackEventListener.PresenterState state, boolean flag, int count) {
    }

    /**
     * The cast is the only effect, because the getClass() result is discarded. A null argument
     * raises NullPointerException and any other type raises ClassCastException.
     */
    @Override
    public void invoke(Object context) {
        ((PlaybackEventListener) context).getClass();
    }
}
