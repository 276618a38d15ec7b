/*
 * Holds the result string observed for a detail request and starts that request off the main
 * thread. The request runs as an ActionRunnable built from the caller's number and this view
 * model.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.privatro.libaipicsing.ActionRunnable;

/**
 * 结果ViewModel
 */
public final class SameDetailViewModel extends ViewModel {
    /**
     * Written by ResultCallback with the body string on success or null on failure.
     */
    public MutableLiveData<String> resultLiveData;

    public SameDetailViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * 在后台线程执行任务
     */
    public final void requestInBackground(int random) {
        // A new cached pool is created on every call, so each request runs on its own executor.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new ActionRunnable(random, this, 7));
    }

}
