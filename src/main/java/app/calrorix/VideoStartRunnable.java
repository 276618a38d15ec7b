/*
 * Starts playback of the given path in the play activity's video view. The activity is registered
 * as info, error and prepared listener before start is called, so it receives those events for
 * this playback.
 */
package app.calrorix;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

public final class VideoStartRunnable implements Runnable {
    public final AiZaltaRelPlayActivity activity;
    public final String path;
    public VideoStartRunnable(AiZaltaRelPlayActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(path);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
