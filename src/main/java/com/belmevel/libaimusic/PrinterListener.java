/*
 * Reacts to keyboard events from the printer edit text; showing the keyboard does nothing.
 */
package com.belmevel.libaimusic;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrinterListener implements QuateTorPrinterEditText.PrinterStepListener {
    public final BeltaRaScriptAnswerActivity activity;

    public PrinterListener(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity) {
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
        // On hide, scrolls to the bottom, puts the cursor after the last character and disables
        // the field so it can no longer be edited.
        this.activity.binding.scrollView.fullScroll(130);
        this.activity.binding.printerEditText.setSelection(this.activity.binding.printerEditText.getText().toString().length());
        this.activity.binding.printerEditText.setEnabled(false);
    }
}
