/*
 * Clears the chat activity's report popup field when that popup is dismissed, so the field no
 * longer refers to a closed popup.
 */
package com.belmevel.quatetor.ui;

import razerdp.basepopup.BasePopupWindow;

public final class ChatPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final ChatActivity activity;

    public ChatPopupDismissListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.illegalReportPop = null;
    }
}
