package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Intent;

import app.base.BaseView;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libpicdance.pop.PopChoicePicGuide;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;

/**
 * Routes the feature modules to the app: the history pager, the schedule page, the photo guide
 * and a user refresh. The application registers itself in the delegate fields, which callers cast
 * to the application to reach its pages.
 */
public final class ActionRouter {
    private static final ActionRouter INSTANCE = new ActionRouter();

    public interface AppCallback {
    }

    public interface Navigator {
    }

    public interface AppDelegate {
    }

    public interface Delegate {
    }

    public interface PageHandler {
    }

    public interface Callback {
    }

    public interface AppHandler {
    }

    public interface RouteHandler {
    }

    public interface Launcher {
    }

    public interface AppContext {
    }

    public interface KeyboardListener {
        void onSoftKeyboardChanged(boolean isVisible);
    }

    public Object application;
    public Object appBridge;
    public Object app;
    public Object intentHandler;
    public AppContext appContext;
    public AppCallback appCallback;
    public Callback callback;
    public RouteHandler routeHandler;
    public RouteHandler handler;
    public PageHandler pageHandler;
    public Navigator navigator;
    public Launcher launcher;
    public Delegate delegate;
    public AppDelegate appDelegate;
    public AppHandler appHandler;
    /** The home input page, told when the soft keyboard shows or hides. */
    public KeyboardListener keyboardListener;

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the history pager at the tab of the given HomeTab id. */
    public void openHistory(int pageId) {
        Activity activity = ActivityStack.getTopActivity();
        Intent intent = new Intent(activity, QuateTorHistoryPagerActivityV2.class);
        intent.putExtra("KEY_PAGE_FROM", pageId);
        activity.startActivity(intent);
    }

    /** Opens the progress page of a video task. */
    public void openSchedule(String taskId) {
        MivoViaScheduleActivity.launch(taskId);
    }

    /** Plays a local video file or a video URL in the phone's own player. */
    public void openWithSystemPlayer(Activity activity, String path) {
        ShareUtils.openFile(activity, path, "video/*");
    }

    /** Shows the guide on choosing a suitable photo. */
    public void showChoiceGuide() {
        new PopChoicePicGuide(ActivityStack.getTopActivity()).showPopupWindow();
    }

    /** Fetches the user's info again, so VIP state and points are current. */
    public void updateUserState() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof BaseView) {
            new BasePresenter((BaseView) activity).refreshUserInfo();
        }
    }
}
