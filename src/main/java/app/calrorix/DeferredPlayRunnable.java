/*
 * Hides the play screen's controls when run, but only if they are still visible, so running it
 * after they are already hidden does nothing.
 */
package app.calrorix;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

public final class DeferredPlayRunnable implements Runnable {
    public final AiZaltaRelPlayActivity activity;
    public DeferredPlayRunnable(AiZaltaRelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ( activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
