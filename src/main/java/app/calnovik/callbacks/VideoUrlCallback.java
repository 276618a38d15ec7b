/*
 * Receives a video URL from the task manager. A URL different from the history item's current one
 * runs a UiTaskRunnable with action 10 on the UI thread with the new URL. The same URL needs no
 * reload, so loading is only hidden.
 */
package app.calnovik.callbacks;

import app.calnovik.CalnoVikTaskManager;
import app.async.UiTaskRunnable;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

import app.core.AppContext;

public final class VideoUrlCallback implements CalnoVikTaskManager.VideoCallback {
    public final CalnoVikPlayActivity activity;

    public VideoUrlCallback(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoReady(String str) {
        if (!this.activity.historyItem.videoUrl.equals(str)) {
            AppContext.getCurrentActivity().runOnUiThread(new UiTaskRunnable(this.activity, 10, str));
        } else {
            this.activity.hideLoading();
        }
    }
}
