package com.belmevel.quatetor.ui;

/**
 * Wraps one fullScroll call so it can be queued on the UI thread.
 */
public final class ScrollToBottomRunnable implements Runnable {
    public final AiScriptAnswerActivity$AnswerCallback host;

    public ScrollToBottomRunnable(AiScriptAnswerActivity$AnswerCallback callback) {
        this.host = callback;
    }

    @Override
    public final void run() {
        // 130：View.FOCUS_DOWN，滚动到底部
        host.this$0.binding.scrollView.fullScroll(130);
    }
}
