/*
 * Handles the chat catalogue network popup: onRetry starts a new catalogue load through the
 * fragment and then dismisses that fragment's popup, while onClose does nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.pop.PopNetworkRemind;

public final class ChatCatalogueRetryListener implements PopNetworkRemind.Callback2 {
    public final ChatCatalogueFragment fragment;

    public ChatCatalogueRetryListener(ChatCatalogueFragment fragment) {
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
