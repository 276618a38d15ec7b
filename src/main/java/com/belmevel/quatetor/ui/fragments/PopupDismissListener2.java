package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener2 extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment2 owner;

    public PopupDismissListener2(AiChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // Drops the reference on dismiss so the fragment stops holding the closed popup.
        owner.illegalReportPopup = null;
    }
}
