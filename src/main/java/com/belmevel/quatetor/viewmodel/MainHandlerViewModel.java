/*
 * A view model that exposes one string LiveData, result, for observers; nothing in this class sets
 * a value on it.
 */
package com.belmevel.quatetor.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MainHandlerViewModel extends ViewModel {

    public final MutableLiveData<String> result;

    public MainHandlerViewModel() {
        new Handler(Looper.getMainLooper());
        this.result = new MutableLiveData<>();
    }
}
