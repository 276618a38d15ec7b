package com.belmevel.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

public final class ZaltaRelViewModel extends b0_2 {
    public final Handler mainHandler;
    public final p_2<Boolean> loadingState;
    public final p_2<String> resultData;

    public ZaltaRelViewModel() {
        // Bound to the main looper, so posted runnables run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.resultData = new p_2<>();
        this.loadingState = new p_2<>();
    }
}
