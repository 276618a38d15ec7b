/*
 * Hooks the typing-effect edit text on the AI script screen. When printing starts it scrolls both
 * scroll views to the bottom, moves the cursor to the end and disables input; the end callback
 * does nothing.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrinterTextCallback implements QuateTorPrinterEditText.PrinterStepListener {
    public final AiScriptAnswerActivity activity;

    public PrinterTextCallback(AiScriptAnswerActivity aiScriptAnswerActivity) {
        this.activity = aiScriptAnswerActivity;
    }

    @Override
    public final void onPrintStart() {
        if (this.activity.binding.tipIv.getVisibility() == View.GONE) {
            // 130 is View.FOCUS_DOWN; the scroll happens only while tipIv is gone.
            this.activity.binding.contentScroll.fullScroll(130);
            this.activity.binding.settingsScroll.fullScroll(130);
        }
        AiScriptAnswerActivity activity = this.activity;
        // The selection uses the current text length, so the cursor lands after the last
        // character.
        activity.inputText.setSelection(activity.getInputText().length());
        this.activity.inputText.setEnabled(false);
    }

    @Override
    public final void onPrintEnd() {
    }
}
