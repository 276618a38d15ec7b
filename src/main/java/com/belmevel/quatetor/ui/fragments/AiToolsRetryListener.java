/*
 * Handles the AI tools network popup: onRetry starts a new load through the fragment and then
 * dismisses that fragment's popup, while onClose does nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.pop.PopNetworkRemind;

public final class AiToolsRetryListener implements PopNetworkRemind.Callback2 {
    public final AiToolsFragment fragment;

    public AiToolsRetryListener(AiToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.initData();
        fragment.networkRemindPopup.dismiss();
    }

    @Override
    public final void onClose() {
    }
}
