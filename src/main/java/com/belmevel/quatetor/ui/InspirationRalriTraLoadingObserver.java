/*
 * Maps each loading flag from an observed value to the activity's loading indicator: true shows it
 * and false hides it.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

/**
 * 根据加载状态显示或隐藏loading
 */
public final class InspirationRalriTraLoadingObserver implements Observer<Boolean> {
    public final AiInspirationRalriTraActivity activity;

    public InspirationRalriTraLoadingObserver(AiInspirationRalriTraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isLoading) {
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
