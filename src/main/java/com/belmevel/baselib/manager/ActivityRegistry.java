/*
 * Keeps the single live Activity instance of each class, keyed by its class name, so that other
 * screens can close specific activities from outside. The first register call installs one
 * application-wide lifecycle callback, which removes an entry when that same instance is
 * destroyed. The finish methods look up a fixed activity class and call finish on it if it is
 * registered.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.baselib.utils.ActionRouter;

import java.util.HashMap;

public final class ActivityRegistry {
    public static volatile ActivityRegistry instance;
    public Application application;
    /**
     * Keyed by fully qualified class name, so registering a second instance of the same class
     * replaces the first.
     */
    public HashMap<String, Activity> activities = new HashMap<>();

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }

    private boolean callbacksRegistered;

    /**
     * Run once per activity; the lifecycle callback is attached to the first activity's
     * Application only.
     */
    public void register(Activity activity) {
        String name = activity.getClass().getName();
        activities.put(name, activity);
        if (!callbacksRegistered) {
            callbacksRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    String key = a.getClass().getName();
                    // Identity check: if a newer instance of the same class was registered
                    // already, destroying the older one leaves the newer entry in place.
                    if (activities.get(key) == a) {
                        activities.remove(key);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no schedule activity is registered or it was already destroyed and
     * removed.
     */
    public void finishScheduleActivity() {
        ((IApplication) ActionRouter.getInstance().application).getClass();
        String name = MivoViaScheduleActivity.class.getName();
        Activity activity = activities.get(name);
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * Same lookup-and-finish as finishScheduleActivity, for the history pager activity.
     */
    public void finishHistoryActivity() {
        ((IApplication) ActionRouter.getInstance().application).getClass();
        String name = QuateTorHistoryPagerActivityV2.class.getName();
        Activity activity = activities.get(name);
        if (activity == null) {
            return;
        }
        activity.finish();
    }

}
