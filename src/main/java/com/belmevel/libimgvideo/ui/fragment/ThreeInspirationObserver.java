/*
 * Observer that passes an inspiration item to AiImgVideoFragment.onItemClick only when its
 * videoType is 3.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

public final class ThreeInspirationObserver implements Observer {

    public final AiImgVideoFragment fragment;

    public ThreeInspirationObserver(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        InspirationListDTO inspirationItem = (InspirationListDTO) p0;
        // Items of any other videoType are ignored here.
        if (inspirationItem.videoType == 3) {
            this.fragment.onItemClick(inspirationItem);
        }
    }
}
