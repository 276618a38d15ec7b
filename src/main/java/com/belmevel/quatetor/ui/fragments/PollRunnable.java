/*
 * Polls the inspiration fragment's input on uiHandler by reposting itself until its typewriter
 * print finishes, then clears inspirationSelected and hands case 6 of CaseDispatchRunnable to the
 * UI thread.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;

public final class PollRunnable implements Runnable {
    public final InspirationFragment2 fragment;

    public PollRunnable(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    // 每 100ms 轮询一次，直到输入框打印结束
    @Override
    public final void run() {
        if (fragment.inputEdit.printFinished) {
            fragment.inspirationSelected = false;
            // Removing itself drops any repost still queued, so the poll stops.
            fragment.uiHandler.removeCallbacks(this);
            fragment.fragmentActivity.runOnUiThread(new CaseDispatchRunnable(6, this));
        } else {
            fragment.uiHandler.postDelayed(this, 100);
        }
    }
}
