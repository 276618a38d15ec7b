package task;

import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Hides the player controls when the auto-hide delay runs out.
 */
public final class HideControlsTask implements Runnable {
    public final VideoPlayActivity activity;

    public HideControlsTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
