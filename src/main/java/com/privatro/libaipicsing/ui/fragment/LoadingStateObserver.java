/*
 * Connects the fragment-scoped model's loadingState to the base fragment's loading indicator. The
 * ClickDelBtn path sets it to true before posting a delete.
 */
package com.privatro.libaipicsing.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Shows/hides the loading indicator based on viewModel.loadingState.
 */
public final class LoadingStateObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;

    public LoadingStateObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
