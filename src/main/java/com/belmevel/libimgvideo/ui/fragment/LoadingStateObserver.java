/*
 * Passes a Boolean loading flag to ImgVideoSingleFragment: true shows its loading indicator and
 * false hides it.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer<Boolean> {
    public final ImgVideoSingleFragment listener;

    public LoadingStateObserver(ImgVideoSingleFragment listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        if (isLoading) {
            listener.showLoading();
        } else {
            listener.hideLoading();
        }
    }
}
