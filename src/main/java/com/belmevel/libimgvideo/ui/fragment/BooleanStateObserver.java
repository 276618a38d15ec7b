package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Forwards each Boolean unchanged, null included, to the fragment's onHiddenChanged.
 */
public final class BooleanStateObserver implements Observer<Boolean> {
    public final DoubleImgVideoFragment f;

    public BooleanStateObserver(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.f = doubleImgVideoFragment;
    }

    @Override
    public void onChanged(Boolean bool) {
        this.f.onHiddenChanged(bool);
    }
}
