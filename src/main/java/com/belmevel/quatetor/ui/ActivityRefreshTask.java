package com.belmevel.quatetor.ui;

/** The one-second poll of MivoViaHistoryActivity: checks the video being made again. */
public final class ActivityRefreshTask implements Runnable {
    public final MivoViaHistoryActivity activity;

    public ActivityRefreshTask(MivoViaHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkVideoProgress();
    }
}
