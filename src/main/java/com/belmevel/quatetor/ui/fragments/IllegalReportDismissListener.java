/*
 * Clears the chat fragment's illegalReportPopup field when that popup is dismissed, so the
 * fragment stops referencing the closed popup.
 */
package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class IllegalReportDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiChatFragment2 owner;

    public IllegalReportDismissListener(AiChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.illegalReportPopup = null;
    }
}
