/*
 * Points the play activity's video view at the path, registers the activity for info, error and
 * prepared events, and starts playback; the listeners are set before start so they are in place
 * for the first events.
 */
package app.calnovik.callbacks;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

public final class VideoSetupRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;
    public final String videoPath;

    public VideoSetupRunnable(CalnoVikPlayActivity activity, String str) {
        this.activity = activity;
        this.videoPath = str;
    }

    @Override
    public final void run() {
        this.activity.videoView.setVideoPath(this.videoPath);
        this.activity.videoView.setOnInfoListener(this.activity);
        this.activity.videoView.setOnErrorListener(this.activity);
        this.activity.videoView.setOnPreparedListener(this.activity);
        this.activity.videoView.start();
    }
}
