package com.belmevel.baselib.utils;

import android.graphics.Bitmap;

import com.belmevel.libpicdance.ui.FuncTestAnimMakeActivity;

/** UI steps run on the main thread; kind 5 shows the example video's first frame. */
public final class UiSwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public UiSwitchRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((FuncTestAnimMakeActivity) target).videoView.firstFrameImage.setImageBitmap((Bitmap) value);
        }
    }
}
