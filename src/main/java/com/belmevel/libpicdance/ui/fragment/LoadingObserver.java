/*
 * Forwards an observed loading flag to ZaltaRelHistoryFragment: true calls showLoading and false
 * calls hideLoading.
 */
package com.belmevel.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer<Boolean> {

    public final ZaltaRelHistoryFragment fragment;

    public LoadingObserver(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        if (loading) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
