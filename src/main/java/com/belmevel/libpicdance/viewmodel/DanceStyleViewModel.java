/*
 * Holds the main-looper Handler and the LiveData for the dance-style submission: submitTask raises
 * the loading flag and runs a SubmitTask on a new thread pool, and that task's callback later
 * posts back through mainHandler.
 */
package com.belmevel.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;

import app.base.BaseViewModel;

import java.util.concurrent.Executors;

public final class DanceStyleViewModel extends BaseViewModel {
    public final Handler mainHandler;
    public final MutableLiveData<Boolean> loadingState;
    public final MutableLiveData<DanceStyleNewConfigEntity> styleConfig;
    public final MutableLiveData<String> templateImg;

    public DanceStyleViewModel() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadingState = new MutableLiveData<>();
        this.styleConfig = new MutableLiveData<>();
        this.templateImg = new MutableLiveData<>();
    }

    /**
     * Uses setValue, so it must be called on the main thread; the arguments reach SubmitTask
     * reordered: str is filePath, i is danceId, str2 is sameId2 and i2 is sameType.
     */
    public final void submitTask(String str, int i, int i2, String str2) {
        this.loadingState.setValue(Boolean.TRUE);
        Executors.newCachedThreadPool().execute(new SubmitTask(this, str, i, str2, i2));
    }
}
