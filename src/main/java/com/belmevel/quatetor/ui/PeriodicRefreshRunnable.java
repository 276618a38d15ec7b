/*
 * Keeps the test schedule screen's time text current while it stays posted on the activity's
 * handler; only removing it from that handler with removeCallbacks ends the loop.
 */
package com.belmevel.quatetor.ui;

// Refreshes the time text and reschedules itself every 300 ms.
public final class PeriodicRefreshRunnable implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;

    public PeriodicRefreshRunnable(AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity) {
        this.activity = aiFuncTestVideoScheduleActivity;
    }

    @Override
    public final void run() {
        AiFuncTestVideoScheduleActivity testVideoScheduleActivity = this.activity;
        testVideoScheduleActivity.updateTimeText();
        this.activity.handler.postDelayed(this, 300L);
    }
}
