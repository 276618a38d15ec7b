package com.belmevel.quatetor.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p_2;

import org.json.JSONObject;

public final class HandlerViewModel extends ViewModel {
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final p_2<String> resultLiveData = new p_2<>();
    public p_2<JSONObject> jsonLiveData = new p_2<>();
    public final p_2<String> statusLiveData = new p_2<>();
}
