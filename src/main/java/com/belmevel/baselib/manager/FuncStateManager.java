package com.belmevel.baselib.manager;

import androidx.lifecycle.MutableLiveData;

/** Tells the home tabs that a function's task state changed (by tab id). */
public final class FuncStateManager {
    private static final FuncStateManager INSTANCE = new FuncStateManager();
    public final MutableLiveData<Integer> changedTab = new MutableLiveData<>();

    public static FuncStateManager getInstance() {
        return INSTANCE;
    }

    public void updateState(int tabId) {
        changedTab.postValue(tabId);
    }
}
