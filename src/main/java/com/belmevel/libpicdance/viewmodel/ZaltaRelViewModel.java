/*
 * Holds what ViewModelCallback writes: a main-looper Handler for moving results onto the UI
 * thread, a loading flag and the raw response text, both starting with no value.
 */
package com.belmevel.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ZaltaRelViewModel extends ViewModel {
    public final Handler mainHandler;
    public final MutableLiveData<Boolean> loadingState;
    public final MutableLiveData<String> resultData;

    public ZaltaRelViewModel() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.resultData = new MutableLiveData<>();
        this.loadingState = new MutableLiveData<>();
    }
}
