/*
 * Handles a newly fetched video URL for the play screen. A URL that differs from the one stored in
 * historyItem is handed to a TaskRunnable on the UI thread, and an unchanged URL just clears the
 * loading state.
 */
package app.ai.listeners;

import app.dispatch.TaskRunnable;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

import app.core.AppContext;
import db.VideoUrlDispatcher;

import java.util.Objects;

public final class VideoUrlCallback implements VideoUrlDispatcher.UrlListener {
    public final DallaVoPlayActivity activity;

    public VideoUrlCallback(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // db.VideoUrlDispatcher.UrlListener
    public final void onUrlReceived(String str) {
        // Only switch the video when the URL differs from the current one
        if (!this.activity.historyItem.videoUrl.equals(str)) {
            DallaVoPlayActivity dallaVoPlayActivity = this.activity;
            Objects.requireNonNull(dallaVoPlayActivity);
            // The task runs on whichever activity AppContext reports as current; a null str never
            // equals the stored URL, so it also takes this path.
            AppContext.getCurrentActivity().runOnUiThread(new TaskRunnable(dallaVoPlayActivity, 14, str));
            return;
        }
        this.activity.hideLoading();
    }
}
