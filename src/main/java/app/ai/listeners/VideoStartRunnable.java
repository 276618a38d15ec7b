/*
 * Starts playback of a given path in the play screen's VideoView. The activity itself is
 * registered as info, error and prepared listener first, so it receives this playback's events.
 */
package app.ai.listeners;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

public final class VideoStartRunnable implements Runnable {
    public final String videoPath;
    public final DallaVoPlayActivity activity;

    public VideoStartRunnable(DallaVoPlayActivity dallaVoPlayActivity, String str) {
        this.activity = dallaVoPlayActivity;
        this.videoPath = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.videoView.setVideoPath(this.videoPath);
        DallaVoPlayActivity infoListener = this.activity;
        // The activity must implement all three listener interfaces, since it is passed to each
        // setter.
        infoListener.videoView.setOnInfoListener(infoListener);
        DallaVoPlayActivity errorListener = this.activity;
        errorListener.videoView.setOnErrorListener(errorListener);
        DallaVoPlayActivity preparedListener = this.activity;
        preparedListener.videoView.setOnPreparedListener(preparedListener);
        // start() comes after the listeners are set, so events for this path go to the activity.
        this.activity.videoView.start();
    }
}
