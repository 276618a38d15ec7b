package runnables;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.QueryCallback;

/** Shrinker-made UI task group; case 16: the exchange query reply has code 0. */
public final class QuerySuccessRunnable implements Runnable {
    public final int a;
    public final QueryCallback b;

    public QuerySuccessRunnable(int a, QueryCallback b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 16) {
            b.viewModel.errorMsg.setValue("查询失败，请稍后重试");
        }
    }
}
