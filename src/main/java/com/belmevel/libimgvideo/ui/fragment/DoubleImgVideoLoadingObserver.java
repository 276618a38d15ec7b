/*
 * Watches a Boolean loading flag: true shows the fragment's loading indicator and false hides it.
 * Each change is applied as it arrives, so the most recently posted value decides the indicator's
 * state.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class DoubleImgVideoLoadingObserver implements Observer {

    public final DoubleImgVideoFragment fragment;

    public DoubleImgVideoLoadingObserver(DoubleImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DoubleImgVideoFragment fragment = this.fragment;
        boolean isLoading = (Boolean) obj;

        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
