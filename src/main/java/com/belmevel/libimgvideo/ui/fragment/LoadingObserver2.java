package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Mirrors a Boolean loading value onto the fragment: true shows the loading indicator, false hides
 * it.
 */
public final class LoadingObserver2 implements Observer {

    public final DoubleImgVideoFragment fragment;

    public LoadingObserver2(DoubleImgVideoFragment fragment) {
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
