/*
 * Reloads the fragment's dance history from the start, reaching the fragment through the
 * ResultCallback that created it.
 */
package com.belmevel.libpicdance.ui.fragment;

public final class ReloadHistoryRunnable implements Runnable {

    public final ResultCallback host;

    public ReloadHistoryRunnable(ResultCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.fragment.historyViewModel.loadDanceHistory(1, "");
    }
}
