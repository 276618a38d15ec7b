package com.belmevel.quatetor.ui;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.ExampleCallback;

/** Shrinker-made UI task group; case 11: the exchange example reply has code 0, its message is shown. */
public final class SuccessToastRunnable implements Runnable {
    public final ExampleCallback a;
    public final int b;
    public final HttpResult c;

    public SuccessToastRunnable(ExampleCallback a, int b, HttpResult c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b == 11) {
            a.viewModel.errorMsg.setValue(c.msg);
        }
    }
}
