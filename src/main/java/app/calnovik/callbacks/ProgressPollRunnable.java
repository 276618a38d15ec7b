/*
 * Copies the video view's current position into the seek bar, then posts itself again on the
 * activity's handler 10 ms later, so polling runs until it is removed from that handler.
 */
package app.calnovik.callbacks;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

public final class ProgressPollRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;

    public ProgressPollRunnable(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.setCurrentTimeAndProgress(currentPosition);
        this.activity.handler.postDelayed(this, 10L);
    }
}
