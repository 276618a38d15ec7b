/*
 * Hides the play activity's controls when controlsVisible is true and does nothing otherwise.
 */
package app.lorbevik.listener;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

public class ResumePlaybackTask implements Runnable {
    public final LorbeVikPlayActivity activity;

    public ResumePlaybackTask(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public void run() {
        LorbeVikPlayActivity lorbeVikPlayActivity = this.activity;
        if (lorbeVikPlayActivity.controlsVisible) {
            lorbeVikPlayActivity.hideControls();
        }
    }
}
