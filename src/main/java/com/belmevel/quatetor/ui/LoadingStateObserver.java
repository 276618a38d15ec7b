/*
 * Forwards a LiveData Boolean to the owner activity. The value is cast and then unboxed, so a null
 * value throws NullPointerException and a non-Boolean value throws ClassCastException.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

/**
 * 加载状态观察：Boolean -> { true: showLoading(), false: hideLoading() }。
 */
public final class LoadingStateObserver implements Observer {

    public final com.belmevel.baselib.base.BaseBindActivity<?> activity;

    public LoadingStateObserver(com.belmevel.baselib.base.BaseBindActivity<?> owner) {
        this.activity = owner;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean isLoading = (Boolean) value;
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
