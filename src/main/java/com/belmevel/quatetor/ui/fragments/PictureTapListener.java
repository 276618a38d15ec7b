package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.widgets.ZoomImageView;
import com.belmevel.baselib.entities.MessagePictureEvent;

public final class PictureTapListener implements ZoomImageView.OnTapListener {

    public final String picFilePath;

    public PictureTapListener(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    @Override
    public final void onTap() {
        // Each tap builds a new MessagePictureEvent with this path and hands it to uj.c_2. Long
        // taps are ignored.
        uj.c_2.b().e(new MessagePictureEvent(7011448,
                picFilePath));
    }
    @Override
    public final void onLongTap() {

    }
}
