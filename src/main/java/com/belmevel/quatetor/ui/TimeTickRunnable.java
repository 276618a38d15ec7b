/*
 * Refreshes the activity's time text, then reposts itself on the activity's handler every 300 ms
 * until pausePlayback removes it.
 */
package com.belmevel.quatetor.ui;

public final class TimeTickRunnable implements Runnable {
    public final AiMixVideoScheduleActivity activity;

    public TimeTickRunnable(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshTimeText();
        activity.handler.postDelayed(this,
                300);
    }
}
