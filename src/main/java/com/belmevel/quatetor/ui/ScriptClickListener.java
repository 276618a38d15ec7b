package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.quatetor.pop.PopVideoScript;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;

/**
 * Task id is bound only when the activity's popup is first created. Each click sets the script text
 * of the clicked entity on the cached popup before showing it.
 */
public final class ScriptClickListener implements View.OnClickListener {

    public final AiMixVideoScheduleActivity activity;
    public final MixVideoScheduleEntity entity;

    public ScriptClickListener(AiMixVideoScheduleActivity activity, MixVideoScheduleEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        String script = entity.text;
        if (activity.scriptPopup == null) {
            PopVideoScript popVideoScript = new PopVideoScript(activity);
            activity.scriptPopup = popVideoScript;

            String aiTaskId = activity.taskId;
            popVideoScript.likeView.setState(0, aiTaskId);
        }
        activity.scriptPopup.contentText.setText(script);

        activity.scriptPopup.showPopupWindow();
    }
}
