/*
 * Polls the fragment's printing edit text on the main handler every 100 ms. Once printDone is set,
 * it clears isPrinting, stops polling and queues a follow-up action built with this waiter on the
 * UI thread.
 */
package com.belmevel.quatetor.ui.fragments;

public final class PrintWaiter implements Runnable {
    public final MivoViaFragment fragment;

    public PrintWaiter(MivoViaFragment mivoViaFragment) {
        this.fragment = mivoViaFragment;
    }

    // Polls until the edit text has finished printing
    @Override
    public final void run() {
        MivoViaFragment mivoViaFragment = this.fragment;
        if (mivoViaFragment.printEditText.printDone) {
            mivoViaFragment.isPrinting = false;
            mivoViaFragment.handler.removeCallbacks(this);
            this.fragment.fragmentActivity.runOnUiThread(new androidx.activity.m_2(29, this));
            return;
        }
        mivoViaFragment.handler.postDelayed(this, 100L);
    }
}
