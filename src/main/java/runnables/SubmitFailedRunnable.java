package runnables;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.SubmitCallback;

/** Shrinker-made UI task group; case 18: the exchange submit failed on the network. */
public final class SubmitFailedRunnable implements Runnable {
    public final int a;
    public final SubmitCallback b;

    public SubmitFailedRunnable(int a, SubmitCallback b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 18) {
            b.viewModel.errorMsg.setValue("提交失败，请稍后重试");
        }
    }
}
