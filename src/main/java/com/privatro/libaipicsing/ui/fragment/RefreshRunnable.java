/*
 * Reloads the first history page when run. PickResultCallback posts it to the UI thread after the
 * player returns RESULT_OK.
 */
package com.privatro.libaipicsing.ui.fragment;

public final class RefreshRunnable implements Runnable {
    public final PickResultCallback callback;

    public RefreshRunnable(PickResultCallback pickResultCallback) {
        this.callback = pickResultCallback;
    }

    @Override
    public final void run() {
        this.callback.fragment.viewModel.loadSingHistory(1, "");
    }
}
