package com.belmevel.quatetor.ui;

// AiScriptAnswerActivity 的 Runnable，按 caseId 分派
public final class ScriptAnswerRunnable implements Runnable {
    public final int caseId;

    public final AiScriptAnswerActivity activity;

    public ScriptAnswerRunnable(final AiScriptAnswerActivity activity, final int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                activity.toggleContentPanel();
                return;
            default:
                // Any caseId other than 0 schedules the scroll 300 ms later on contentScroll's
                // message queue.
                activity.binding.contentScroll.postDelayed(new ScrollToBottomRunnable(activity), 300L);
                return;
        }
    }
}
