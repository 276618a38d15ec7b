/*
 * Shows or hides the fragment's loading view according to each Boolean posted on loadingState.
 */
package com.belmevel.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final PelviNorHistoryFragment fragment;

    public LoadingObserver(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
