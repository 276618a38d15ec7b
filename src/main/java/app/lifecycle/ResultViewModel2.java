package app.lifecycle;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.privatro.libaipicsing.ActionRunnable;

/**
 * 结果ViewModel
 */
public final class ResultViewModel2 extends b0_2 {
    public p_2<String> resultLiveData;

    public ResultViewModel2() {
        new p_2<>();
        new p_2<>();
        resultLiveData = new p_2<>();
        new p_2<>();
        new p_2<>();
    }

    /**
     * 在后台线程执行任务
     */
    public final void requestInBackground(int random) {
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new ActionRunnable(random, this, 7));
    }

}
