/*
 * Refreshes the schedule activity's time label and reposts itself on the activity's handler, so it
 * repeats until its callbacks are removed.
 */
package com.belmevel.quatetor.ui;

public final class ScheduleRefreshTask implements Runnable {

    public final MivoViaScheduleActivity activity;

    public ScheduleRefreshTask(MivoViaScheduleActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        MivoViaScheduleActivity activity = this.activity;
        activity.updateTimeLabel();
        // Reposting this runnable repeats the update about every 300 ms.
        activity.handler.postDelayed(this, 300L);
    }
}
