package com.belmevel.quatetor.ui;

/**
 * Guide mode of MivoViaHistoryActivity: the guide's video is already made, so its card counts up to
 * 100 in steps of 5 every 100 ms, then is hidden and the list shows the video.
 */
public final class GuideStartTask implements Runnable {
    public final MivoViaHistoryActivity activity;
    private int progress;

    public GuideStartTask(MivoViaHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        progress += 5;
        activity.binding.progressBar.setProgress(progress);
        if (progress < 100) {
            activity.handler.postDelayed(this, 100L);
        } else {
            activity.hideProgressAndRefresh();
        }
    }
}
