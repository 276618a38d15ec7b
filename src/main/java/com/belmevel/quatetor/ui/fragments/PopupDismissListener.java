/*
 * Dismiss listener that clears the chat fragment's illegalReportPopup reference once the report
 * popup closes.
 */
package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment fragment;

    public PopupDismissListener(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.illegalReportPopup = null;
    }
}
