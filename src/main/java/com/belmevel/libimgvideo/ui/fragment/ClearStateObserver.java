package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * The String value is ignored. Every emission just calls onResume on the fragment.
 */
public final class ClearStateObserver implements Observer<String> {
    public final ImgVideoSingleFragment f;

    public ClearStateObserver(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.f = imgVideoSingleFragment;
    }

    @Override
    public void onChanged(String str) {
        this.f.onResume();
    }
}
