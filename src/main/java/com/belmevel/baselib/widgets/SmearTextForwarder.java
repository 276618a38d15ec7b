package com.belmevel.baselib.widgets;

import com.belmevel.baselib.utils.FileUtils;

/**
 * Passes each written smear-area picture to the image view's clip callback (onClipFailed takes the
 * mask path). The callback is read on every call, and nothing happens while it is null.
 */
public final class SmearTextForwarder implements FileUtils.OnFileWrittenListener {
    public final QuateTorSmearImageView imageView;

    public SmearTextForwarder(QuateTorSmearImageView quateTorSmearImageView) {
        this.imageView = quateTorSmearImageView;
    }

    @Override
    public final void onFileWritten(String str) {
        QuateTorSmearImageView.OnClipBitmapCallback listener = this.imageView.clipCallback;
        if (listener != null) {
            listener.onClipFailed(str);
        }
    }
}
