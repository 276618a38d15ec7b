package com.belmevel.quatetor.ui.fragments;

import org.greenrobot.eventbus.EventBus;
import com.belmevel.quatetor.widgets.ZoomImageView;
import com.belmevel.baselib.entities.MessagePictureEvent;

/**
 * On tap, posts a MessagePictureEvent with the image path (code 7011448 for the picture detail
 * pager, 1001 for the example preview). A long press does nothing.
 */
public final class PictureTapListener implements ZoomImageView.OnTapListener {

    public final int code;
    public final String picFilePath;

    public PictureTapListener(String picFilePath) {
        this(7011448, picFilePath);
    }

    public PictureTapListener(int code, String picFilePath) {
        this.code = code;
        this.picFilePath = picFilePath;
    }

    @Override
    public final void onTap() {
        EventBus.getDefault().post(new MessagePictureEvent(code, picFilePath));
    }
    @Override
    public final void onLongTap() {

    }
}
