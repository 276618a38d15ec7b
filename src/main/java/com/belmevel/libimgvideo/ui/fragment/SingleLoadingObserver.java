/*
 * Observer that calls showLoading on AiWordVideoFragment for true and hideLoading for false.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class SingleLoadingObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public SingleLoadingObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        // The cast and unboxing need a non-null Boolean.
        if (((Boolean) p0).booleanValue()) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
