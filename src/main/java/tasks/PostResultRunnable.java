/*
 * For b 5 the reply's result becomes the example data, and for b 6 the queried task, each set on
 * the owning callback's view model; any other b does nothing.
 */
package tasks;

import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.ExampleCallback;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel.QueryCallback;

/** Shrinker-made UI task group publishing exchange replies: case 5 the example, case 6 the queried task. */
public final class PostResultRunnable implements Runnable {
    public final Object a;
    public final int b;
    public final HttpResult c;

    public PostResultRunnable(Object a, int b, HttpResult c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // LiveData.setValue must run on the main thread, so this runnable is meant to be posted
        // there.
        if (b == 5) {
            ((ExampleCallback) a).viewModel.exampleData.setValue((ExVideoExampleEntity) c.result);
        } else if (b == 6) {
            ((QueryCallback) a).viewModel.queryData.setValue((ExVideoEntity) c.result);
        }
    }
}
