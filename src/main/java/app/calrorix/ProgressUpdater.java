/*
 * Keeps the seek bar in step with playback by copying the video view's current position into it,
 * then re-posting itself on the activity's handler every 10 ms.
 */
package app.calrorix;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

public final class ProgressUpdater implements Runnable {
    public final AiZaltaRelPlayActivity activity;

    public ProgressUpdater(AiZaltaRelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentPosition = activity.videoView.getCurrentPosition();
        activity.seekBar.setCurrentTimeAndProgress(currentPosition);
        // The loop continues until this runnable is removed from the handler.
        activity.handler.postDelayed(this, 10L);
    }
}
