/*
 * Filters shared inspiration items for DoubleImgVideoFragment, passing only items with videoType 2
 * to its onItemClick and ignoring all others.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

public final class VideoType2Observer implements Observer<InspirationListDTO> {
    public final DoubleImgVideoFragment listener;

    public VideoType2Observer(DoubleImgVideoFragment listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(InspirationListDTO item) {
        if (item.videoType == 2) {
            listener.onItemClick(item);
        }
    }
}
