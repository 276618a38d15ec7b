package com.belmevel.baselib.manager;

import android.app.Activity;
import android.app.Application;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.baselib.utils.ActionRouter;

import java.util.HashMap;

/**
 * Activities are keyed by class name, so registering a second instance of a class replaces the
 * first. The finish methods act on the latest one registered.
 */
public final class ActivityRegistry {
    public static volatile ActivityRegistry instance;
    public Application application;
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

    public void register(Activity activity) {
        String name = activity.getClass().getName();
        activities.put(name, activity);
    }

    /**
     * Does nothing if no schedule activity has been registered.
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
     * Does nothing if no history activity has been registered.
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
