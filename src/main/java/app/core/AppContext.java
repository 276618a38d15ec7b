package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belmevel.baselib.utils.ActivityStack;

/**
 * Tracks the app's activities. The current activity is the one last created or resumed that is
 * still alive; it also serves as the context for app-wide work.
 */
public final class AppContext implements Application.ActivityLifecycleCallbacks {
    public static Activity context;

    /** Registers the tracker; the application calls this from onCreate. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new AppContext());
    }

    public static Activity getCurrentActivity() {
        return context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.stack.push(activity);
        context = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        context = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.stack.remove(activity);
        if (context == activity) {
            context = ActivityStack.getTopActivity();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
