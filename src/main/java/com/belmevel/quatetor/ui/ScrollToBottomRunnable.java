/*
 * Scrolls the script answer screen's content scroll view all the way to its bottom when run.
 */
package com.belmevel.quatetor.ui;

public final class ScrollToBottomRunnable implements Runnable {
    public final AiScriptAnswerActivity host;

    public ScrollToBottomRunnable(AiScriptAnswerActivity activity) {
        this.host = activity;
    }

    @Override
    public final void run() {
        // 130：View.FOCUS_DOWN，滚动到底部
        host.binding.contentScroll.fullScroll(130);
    }
}
