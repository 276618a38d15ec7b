package com.belmevel.quatetor.ui;

import razerdp.basepopup.BasePopupWindow;

public final class ResultPopupDismissHandler extends BasePopupWindow.OnDismissListener {
    public final AiScriptAnswerActivity activity;

    public ResultPopupDismissHandler(AiScriptAnswerActivity aiScriptAnswerActivity) {
        this.activity = aiScriptAnswerActivity;
    }

    @Override
    public final void onDismiss() {
        // Cleared on dismiss, so illegalReportPopup is null once the popup closes.
        activity.illegalReportPopup = null;
    }
}
