/*
 * Click handler that opens the script answer screen for the schedule activity's taskId and then
 * finishes that schedule activity, so it closes once the answer screen is started.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class AiMixScheduleFinishClickListener implements View.OnClickListener {
    public final AiMixVideoScheduleActivity activity;

    public AiMixScheduleFinishClickListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AiScriptAnswerActivity.start(activity, activity.taskId);
        activity.finish();
    }
}
