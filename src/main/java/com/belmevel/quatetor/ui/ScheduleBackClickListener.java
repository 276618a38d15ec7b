package com.belmevel.quatetor.ui;

import android.view.View;

/**
 * Click listener that opens the script answer screen for the current task
 * and closes the schedule screen.
 */
public final class ScheduleBackClickListener implements View.OnClickListener {
    public final MivoViaScheduleActivity activity;

    @Override
    public final void onClick(View v) {
        MivoViaScheduleActivity mivoViaScheduleActivity = this.activity;
        // The answer screen for the same taskId starts before finish, while this activity is still
        // a valid context.
        AiScriptAnswerActivity.start(mivoViaScheduleActivity, mivoViaScheduleActivity.taskId);
        this.activity.finish();
    }

    public ScheduleBackClickListener(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

}
