/*
 * Shows or hides the fragment's loading indicator, following the history view model's loading
 * state. That state is also set to true directly when a delete request is sent.
 */
package com.belmevel.libaibless.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer<Boolean> {

    public final LorbeVikHistoryFragment fragment;

    public LoadingStateObserver(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        if (loading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
