/*
 * Posted runnable that hides the play screen's controls only when they are showing; when they are
 * already hidden it does nothing.
 */
package com.belmevel.quatetor.ui;

public final class VideoPlayResumeRunnable implements Runnable {
    public final MivoViaPlayActivity activity;

    public VideoPlayResumeRunnable(MivoViaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
