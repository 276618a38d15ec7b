/*
 * When run, scrolls the given AiScriptAnswerActivity's content scroll view fully down through the
 * activity's binding.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class ScrollToBottomTask implements Runnable {
    public final AiScriptAnswerActivity activity;

    public ScrollToBottomTask(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.contentScroll.fullScroll(View.FOCUS_DOWN);
    }

}
