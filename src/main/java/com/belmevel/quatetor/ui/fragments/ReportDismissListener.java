package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

/** Drops the chat fragment's reference to the report popup once it is dismissed. */
public final class ReportDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment fragment;

    public ReportDismissListener(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.illegalReportPopup = null;
    }
}
