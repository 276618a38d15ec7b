/*
 * Maps the view model's loading flag to the fragment's showLoading and hideLoading; handleEvent
 * sets it to true when a deletion starts.
 */
package com.privatro.libaiperson.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer<Boolean> {
    public final DallaVoHistoryFragment fragment;

    @Override
    public final void onChanged(Boolean loading) {
        if (loading) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }

    }

    public LoadingStateObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
