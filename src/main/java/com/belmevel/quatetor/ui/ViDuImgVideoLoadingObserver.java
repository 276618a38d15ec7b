/*
 * Shows the activity's loading view when the observed Boolean is true and hides it when it is
 * false, so loading follows the LiveData state.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

// 根据加载状态显示或隐藏加载框
public final class ViDuImgVideoLoadingObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public ViDuImgVideoLoadingObserver(final AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        if ((Boolean) value) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
