/*
 * Copies the video view's current position into the seek bar, then posts itself again on the
 * activity's handler 10 ms later.
 */
package app.lorbevik.listener;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

public class ProgressTicker implements Runnable {
    public final LorbeVikPlayActivity activity;

    public ProgressTicker(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public void run() {
        int currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.setCurrentTimeAndProgress(currentPosition);
        // Reposting keeps this loop running for as long as the runnable is not removed from the
        // handler.
        this.activity.handler.postDelayed(this, 10L);
    }
}
