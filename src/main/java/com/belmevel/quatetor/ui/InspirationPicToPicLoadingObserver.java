/*
 * Mirrors a Boolean loading LiveData onto AiInspirationPicToPicActivity: true shows the loading
 * view and false hides it. A null value throws when it is unboxed.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

public final class InspirationPicToPicLoadingObserver implements Observer {
    public final AiInspirationPicToPicActivity activity;
    public InspirationPicToPicLoadingObserver(AiInspirationPicToPicActivity activity) {
        this.activity = activity;
    }
    
@Override
public final void onChanged(Object o) {
        boolean isLoading = (Boolean) o;
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
