/*
 * Posted runnable that hides the play screen's controls if they are still visible when it runs.
 */
package imghistory;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

/** The controls' auto-hide, posted 5 seconds after they are shown. */
public final class HideControlsRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public HideControlsRunnable(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the controls were already hidden by other means, the late post does nothing.
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
