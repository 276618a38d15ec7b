package com.belmevel.quatetor.ui;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.SubmitCallback;

/** Shrinker-made UI task group; case 8: the exchange submit reply has code 0, its message is shown. */
public final class SubmitSuccessRunnable implements Runnable {
    public final SubmitCallback a;
    public final int b;
    public final String c;

    public SubmitSuccessRunnable(SubmitCallback a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b == 8) {
            a.viewModel.errorMsg.setValue(c);
        }
    }
}
