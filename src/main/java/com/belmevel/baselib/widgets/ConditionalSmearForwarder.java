/*
 * Forwards each written file path to the image view's clip callback as a successful clip, but only
 * when the flag given at construction is true.
 */
package com.belmevel.baselib.widgets;

import com.belmevel.baselib.utils.FileUtils;

public final class ConditionalSmearForwarder implements FileUtils.OnFileWrittenListener {
    public final QuateTorSmearImageView imageView;
    public final boolean shouldForward;

    public ConditionalSmearForwarder(QuateTorSmearImageView quateTorSmearImageView, boolean z) {
        this.imageView = quateTorSmearImageView;
        this.shouldForward = z;
    }

    @Override
    public final void onFileWritten(String str) {
        if (this.shouldForward) {
            // The callback is read again on every call, and nothing is forwarded while it is null.
            QuateTorSmearImageView.OnClipBitmapCallback listener = this.imageView.clipCallback;
            if (listener != null) {
                listener.onClipped(str);
            }
        }
    }
}
