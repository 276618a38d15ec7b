package com.belmevel.baselib.widgets;

import com.belmevel.baselib.utils.FileUtils;

/**
 * Passes each written result to the image view's listener as smear text. The listener is read on
 * every call, and nothing happens while it is null.
 */
public final class SmearTextForwarder implements FileUtils.OnFileWrittenListener {
    public final QuateTorSmearImageView imageView;

    public SmearTextForwarder(QuateTorSmearImageView quateTorSmearImageView) {
        this.imageView = quateTorSmearImageView;
    }

    @Override
    public final void onFileWritten(String str) {
        QuateTorSmearImageView.SmearListener listener = this.imageView.smearListener;
        if (listener != null) {
            listener.onSmearText(str);
        }
    }
}
