/*
 * Observer that passes each Boolean it receives to AiWordVideoFragment.onHiddenChanged, and so
 * needs a non-null value.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class SingleFlagObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public SingleFlagObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        this.fragment.onHiddenChanged(((Boolean) p0));
    }
}
