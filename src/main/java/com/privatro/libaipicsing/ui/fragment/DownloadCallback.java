/*
 * Used by RetryResultObserver. Ignores the path it receives and reloads the first history page, so
 * the list shows the latest task states.
 */
package com.privatro.libaipicsing.ui.fragment;

import app.calnovik.CalnoVikTaskManager;

public final class DownloadCallback implements CalnoVikTaskManager.VideoCallback {
    public final CalnoVikHistoryFragment fragment;

    public DownloadCallback(CalnoVikHistoryFragment calnoVikHistoryFragment) {
        this.fragment = calnoVikHistoryFragment;
    }

    @Override
    public final void onVideoReady(String str) {
        this.fragment.viewModel.loadSingHistory(1, "");
    }
}
