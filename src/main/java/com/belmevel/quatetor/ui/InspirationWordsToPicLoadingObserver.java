/*
 * Mirrors a boolean loading value onto the words-to-picture activity: true shows its loading
 * indicator and false hides it.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

public final class InspirationWordsToPicLoadingObserver implements Observer {
    public final AiInspirationWordsToPicActivity activity;

    public InspirationWordsToPicLoadingObserver(AiInspirationWordsToPicActivity aiInspirationWordsToPicActivity) {
        this.activity = aiInspirationWordsToPicActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because unboxing null throws.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
