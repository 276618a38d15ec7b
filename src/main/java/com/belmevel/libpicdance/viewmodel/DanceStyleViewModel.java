package com.belmevel.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.p_2;

import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;

import app.base.BaseViewModel;

import java.util.concurrent.Executors;

public final class DanceStyleViewModel extends BaseViewModel {
    /**
     * Main-thread handler that the request callbacks post their results to.
     */
    public final Handler mainHandler;
    public final p_2<Boolean> loadingState;
    public final p_2<DanceStyleNewConfigEntity> styleConfig;
    public final p_2<String> templateImg;

    public DanceStyleViewModel() {
        new p_2();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadingState = new p_2<>();
        this.styleConfig = new p_2<>();
        this.templateImg = new p_2<>();
    }

    /**
     * Loading is set before the task starts. Arguments are reordered for SubmitTask: i2 becomes
     * sameType and str2 becomes sameId2.
     */
    public final void submitTask(String str, int i, int i2, String str2) {
        this.loadingState.k(Boolean.TRUE);
        Executors.newCachedThreadPool().execute(new SubmitTask(this, str, i, str2, i2));
    }
}
