/*
 * Re-runs the owner fragment's onResume logic whenever the observed value changes, and ignores the
 * value itself.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class ReloadDataObserver implements Observer {
    public final AiImgVideoFragment owner;

    public ReloadDataObserver(AiImgVideoFragment aiImgVideoFragment) {
        this.owner = aiImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.owner.onResume();
    }
}
