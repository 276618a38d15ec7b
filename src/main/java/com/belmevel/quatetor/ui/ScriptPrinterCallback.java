package com.belmevel.quatetor.ui;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * Printer text listener; the end callback posts work to the UI thread.
 */
public final class ScriptPrinterCallback implements QuateTorPrinterEditText.PrinterListener {
    public final AiScriptAnswerActivity activity;

    public ScriptPrinterCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrintEnd() {
        // runOnUiThread runs at once when already on the UI thread, and posts otherwise.
        this.activity.runOnUiThread(new androidx.activity.d_2(18, this));
    }

    @Override
    public final void onPrintStart() {
    }

}
