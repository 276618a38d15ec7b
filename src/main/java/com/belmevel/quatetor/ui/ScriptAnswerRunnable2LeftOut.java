package com.belmevel.quatetor.ui;

/**
 * Action 0 of ScriptAnswerRunnable2: the page creates it as resumeTask but never posts it, and it
 * calls answer/empty views the present AiScriptAnswerActivity does not have. Kept verbatim;
 * nothing calls this class.
 */
final class ScriptAnswerRunnable2LeftOut {
    AiScriptAnswerActivity activity;

    void run(int action) {
        switch (action) {
            // Action 0 refreshes either the answer or the empty view, then hides loading.
            case 0:
                if (activity.isAnswerShown()) {
                    activity.refreshAnswerView();
                } else {
                    activity.refreshEmptyView();
                }
                activity.binding.loadingView.hide();
                break;
        }
    }
}
