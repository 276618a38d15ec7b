/*
 * Hides the play screen's controls when run, but only while controlsVisible is set, so running it
 * when they are already hidden does nothing.
 */
package app.ai.listeners;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

public final class PlayCheckRunnable implements Runnable {
    public final DallaVoPlayActivity activity;

    public PlayCheckRunnable(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DallaVoPlayActivity dallaVoPlayActivity = this.activity;
        if (dallaVoPlayActivity.controlsVisible) {
            dallaVoPlayActivity.hideControls();
        }
    }
}
