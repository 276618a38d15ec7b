/*
 * Drives the play screen's seek bar from the video's current position by posting itself again on
 * the activity's handler.
 */
package app.ai.listeners;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

public final class ProgressUpdater implements Runnable {
    public final DallaVoPlayActivity activity;

    public ProgressUpdater(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Polls the playback position every 10 ms
        int currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.setCurrentTimeAndProgress(currentPosition);
        // Each run schedules the next, so the loop stops only when this runnable is removed from
        // the handler; posting it twice would run two loops side by side.
        this.activity.handler.postDelayed(this, 10L);
    }
}
