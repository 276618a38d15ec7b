/*
 * Reruns the owning DoubleImgVideoFragment's onResume each time the observed string changes; the
 * value itself is ignored.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class ResumeObserver implements Observer<String> {
    public final DoubleImgVideoFragment owner;

    public ResumeObserver(DoubleImgVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String videoId) {
        owner.onResume();
    }
}
