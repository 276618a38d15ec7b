/*
 * Mirrors the view model's loadingState onto the fragment, calling showLoading for true and
 * hideLoading for false.
 */
package com.lorvozo.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final AiPPTHistoryFragment fragment;

    public LoadingObserver(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean isLoading = ((Boolean) obj).booleanValue();
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
