/*
 * Loads the given path into the activity's video view, registers the activity as its info, error
 * and prepared listener, and starts playback.
 */
package app.lorbevik.listener;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

public class PlayVideoTask implements Runnable {
    public final String path;
    public final LorbeVikPlayActivity activity;

    public PlayVideoTask(LorbeVikPlayActivity lorbeVikPlayActivity, String str) {
        this.activity = lorbeVikPlayActivity;
        this.path = str;
    }

    @Override
    public void run() {
        // The listeners are set before start, so events from this playback reach the activity.
        this.activity.videoView.setVideoPath(this.path);
        this.activity.videoView.setOnInfoListener(this.activity);
        this.activity.videoView.setOnErrorListener(this.activity);
        this.activity.videoView.setOnPreparedListener(this.activity);
        this.activity.videoView.start();
    }
}
