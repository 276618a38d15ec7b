/*
 * Observer that passes each Boolean it receives to AiImgVideoFragment.onHiddenChanged, and so
 * needs a non-null value.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class DoubleFlagObserver implements Observer {

    public final AiImgVideoFragment fragment;

    public DoubleFlagObserver(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        fragment.onHiddenChanged(((Boolean) p0));
    }
}
