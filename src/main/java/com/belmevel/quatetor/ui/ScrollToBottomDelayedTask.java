/*
 * Runnable that scrolls an AiScriptAnswerActivity's content scroll view to the bottom, reading the
 * activity's binding when it runs.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class ScrollToBottomDelayedTask implements Runnable {
    public final AiScriptAnswerActivity activity;

    public ScrollToBottomDelayedTask(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.contentScroll.fullScroll(View.FOCUS_DOWN);
    }

}
