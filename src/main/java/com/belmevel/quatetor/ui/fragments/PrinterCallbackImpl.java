/*
 * Listens to the inspiration fragment's printer edit text; each step is ignored and completion
 * disables the input, as case 19 of TaskDispatchRunnable triggers after writing the full text.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrinterCallbackImpl implements QuateTorPrinterEditText.PrinterStepListener {
    public final InspirationFragment2 fragment;

    public PrinterCallbackImpl(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrintStep() {
    }

    @Override
    public final void onPrintComplete() {
        fragment.inputEdit.setEnabled(false);
    }
}
