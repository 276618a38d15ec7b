/*
 * Delayed task that hides the play activity's controls if they are still visible when it runs, and
 * otherwise does nothing.
 */
package app.calnovik.callbacks;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

public final class PendingPlayRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;

    public PendingPlayRunnable(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CalnoVikPlayActivity activity = this.activity;
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
