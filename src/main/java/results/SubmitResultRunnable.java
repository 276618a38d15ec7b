package results;

import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.SubmitCallback;

/** Shrinker-made UI task group; case 5: publishes the submitted exchange's task id. */
public final class SubmitResultRunnable implements Runnable {
    public final SubmitCallback a;
    public final int b;
    public final String c;

    public SubmitResultRunnable(SubmitCallback a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b == 5) {
            a.viewModel.exchangeId.setValue(c);
        }
    }
}
