/*
 * Runnable posted to the UI thread by ActivityResultHandler. It reloads the first page of history
 * after a successful activity result.
 */
package com.belmevel.libaibless.ui.fragment;

public final class ResultRefreshTask implements Runnable {
    public final ActivityResultHandler resultHandler;

    public ResultRefreshTask(ActivityResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        LorbeVikHistoryFragment fragment = resultHandler.fragment;
        fragment.historyViewModel.loadGreetList(0, 1);
    }
}
