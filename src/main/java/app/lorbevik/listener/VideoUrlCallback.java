/*
 * Reacts to a finished video download. When the returned string differs from the history item's
 * videoUrl, it posts an ActionRunnable of kind 5 carrying that string to the current activity's UI
 * thread. When the two match, it only hides the loading indicator.
 */
package app.lorbevik.listener;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

import app.guide.ActionRunnable;
import lorbevik.task.LorbeVikTaskHelper;
import app.core.AppContext;

public final class VideoUrlCallback implements LorbeVikTaskHelper.VideoDownloadListener {
    public final LorbeVikPlayActivity activity;

    public VideoUrlCallback(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public final void onDownloaded(String str) {
        // equals is called on videoUrl, so historyItem and its videoUrl must be set before this
        // callback fires.
        if (!this.activity.historyItem.videoUrl.equals(str)) {
            AppContext.getCurrentActivity().runOnUiThread(new ActionRunnable(this.activity, 5, str));
        } else {
            this.activity.hideLoading();
        }
    }
}
