/*
 * Sets the activity's illegalReportPopup to null when that popup is dismissed, so the field never
 * keeps a dismissed popup.
 */
package com.belmevel.libaimusic;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final BeltaRaScriptAnswerActivity activity;

    public PopupDismissListener(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity) {
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.illegalReportPopup = null;
    }
}
