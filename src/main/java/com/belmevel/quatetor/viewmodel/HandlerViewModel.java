/*
 * Holds a main-looper Handler and three LiveData fields. ViewModelListener uses the handler to
 * move upload outcomes onto the main thread.
 */
package com.belmevel.quatetor.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public final class HandlerViewModel extends ViewModel {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
    /**
     * Unlike the other fields this one is not final, so the LiveData instance itself can be
     * replaced.
     */
    public MutableLiveData<JSONObject> jsonLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
}
