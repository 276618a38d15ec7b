/*
 * Filters shared inspiration items for ImgVideoSingleFragment, passing only items with videoType 1
 * to its onItemClick and ignoring all others.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

public final class VideoType1Observer implements Observer<InspirationListDTO> {
    public final ImgVideoSingleFragment listener;

    public VideoType1Observer(ImgVideoSingleFragment listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(InspirationListDTO item) {
        if (item.videoType == 1) {
            listener.onItemClick(item);
        }
    }
}
