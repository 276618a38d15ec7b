package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.widgets.ZoomImageView;
import com.belmevel.baselib.entities.MessagePictureEvent;

/**
 * On tap, posts MessagePictureEvent 1001 with the image path. A long press does nothing.
 */
public final class PictureTapListener implements ZoomImageView.OnTapListener {
    public final String mPath;

    public PictureTapListener(String path) {
        this.mPath = path;
    }

    @Override
    public void onTap() {
        uj.c_2.b().e(new MessagePictureEvent(1001, mPath));
    }

    @Override
    public void onLongPress() {

    }
}
