/*
 * Download listener passed into the video download of RetryTaskObserver. It ignores the path it
 * receives and reloads the first page of history, so the list shows the finished video.
 */
package com.belmevel.libaibless.ui.fragment;

import lorbevik.task.LorbeVikTaskHelper;

public final class DownloadCallback implements LorbeVikTaskHelper.VideoDownloadListener {

    public final LorbeVikHistoryFragment fragment;

    public DownloadCallback(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onDownloaded(String videoPath) {
        // The same (0, 1) request as the initial load. RetryTaskObserver also calls this with an
        // empty path when it skips the download.
        fragment.historyViewModel.loadGreetList(0, 1);
    }
}
