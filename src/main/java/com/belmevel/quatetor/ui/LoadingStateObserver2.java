package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

/**
 * 根据加载状态显示或隐藏loading
 */
public final class LoadingStateObserver2 implements Observer<Boolean> {
    public final AiInspirationRalriTraActivity activity;

    public LoadingStateObserver2(AiInspirationRalriTraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isLoading) {
        // The value is unboxed, so it must not be null. True shows the loading and false hides it.
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
