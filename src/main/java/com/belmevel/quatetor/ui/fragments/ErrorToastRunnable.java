package com.belmevel.quatetor.ui.fragments;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.ExampleCallback;

import java.io.IOException;

/** Shrinker-made UI task group; case 9: the exchange example request failed on the network. */
public final class ErrorToastRunnable implements Runnable {
    public final ExampleCallback a;
    public final int b;
    public final IOException c;

    public ErrorToastRunnable(ExampleCallback a, int b, IOException c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b == 9) {
            a.viewModel.errorMsg.setValue("无法连接到网络，请检查网络连接");
        }
    }
}
