package com.belmevel.quatetor.ui;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.QueryCallback;

/** Shrinker-made UI task group; case 17: the exchange query failed on the network. */
public final class QueryFailedRunnable implements Runnable {
    public final int a;
    public final QueryCallback b;

    public QueryFailedRunnable(int a, QueryCallback b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 17) {
            b.viewModel.errorMsg.setValue("无法连接到网络，请检查网络连接");
        }
    }
}
