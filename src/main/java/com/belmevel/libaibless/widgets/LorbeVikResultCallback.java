/*
 * Turns a warning check's result into a pass or fail for the given receiver. A null result fails
 * after a main-thread task is posted, a flagged result fails and hands its text to a UI task, and
 * any other result passes.
 */
package com.belmevel.libaibless.widgets;

import android.app.Activity;

import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.utils.UiTaskRunnable;

import app.callback.WarnCheckCallback;

import y0.CheckResultReceiver;

public final class LorbeVikResultCallback extends WarnCheckCallback {
    public final LorbeVikAiVoiceView view;
    public final CheckResultReceiver callback;

    public LorbeVikResultCallback(LorbeVikAiVoiceView lorbeVikAiVoiceView, CheckResultReceiver listener) {
        this.view = lorbeVikAiVoiceView;
        this.callback = listener;
    }

    @Override
    public final void onResult(String str, boolean z) {
        if (str == null) {
            this.view.mainHandler.post(new DispatchRunnable(12, this));
            this.callback.onChecked(false);
        } else {
            if (z) {
                this.callback.onChecked(false);
                Activity activity = app.core.AppContext.getCurrentActivity();
                // The result text goes to the UI task on the activity's UI thread after the
                // receiver has already been told the check failed.
                activity.runOnUiThread(new UiTaskRunnable(activity, 1, str));
                return;
            }
            this.callback.onChecked(true);
        }
    }
}
