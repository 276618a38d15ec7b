/*
 * Holds the state of a words request: a loading flag and the raw response body as a string.
 * WordsRequestCallback writes both through mainHandler, so setValue runs on the main looper.
 */
package com.belmevel.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class WordsViewModel extends ViewModel {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingLiveData;
    public final MutableLiveData<String> contentLiveData;

    public WordsViewModel() {
        new MutableLiveData<>();
        this.loadingLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.contentLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
