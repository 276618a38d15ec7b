package tasks;

import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel$1;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel$3;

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
        if (b == 5) {
            ((AiExVideoViewModel$1) a).viewModel.exampleData.setValue((ExVideoExampleEntity) c.result);
        } else if (b == 6) {
            ((AiExVideoViewModel$3) a).viewModel.queryData.setValue((ExVideoEntity) c.result);
        }
    }
}
