/*
 * Mirrors a loading flag onto VideoHistoryFragment: true shows its loading indicator and false
 * hides it.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.Observer;

public final class VideoHistoryLoadingObserver implements Observer {
    public final VideoHistoryFragment loadingView;

    public VideoHistoryLoadingObserver(VideoHistoryFragment loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(Object object) {
        // The value is unboxed directly, so a null value throws NullPointerException.
        boolean isLoading = (Boolean) object;
        if (isLoading) {
            loadingView.showLoading();
        } else {
            loadingView.hideLoading();
        }
    }
}
