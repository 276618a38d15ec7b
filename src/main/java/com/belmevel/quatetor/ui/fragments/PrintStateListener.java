/*
 * Print callback the fragment sets on its printing edit text: printing start disables the input,
 * and printing end does nothing here.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrintStateListener implements QuateTorPrinterEditText.OnPrintCallback {
    public final MivoViaFragment fragment;

    public PrintStateListener(MivoViaFragment mivoViaFragment) {
        this.fragment = mivoViaFragment;
    }

    @Override
    public final void onPrintEnd() {
    }

    @Override
    public final void onPrintStart() {
        this.fragment.printEditText.setEnabled(false);
    }
}
