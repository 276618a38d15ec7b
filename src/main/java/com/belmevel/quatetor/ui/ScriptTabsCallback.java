/*
 * Receives the AI mix-video tab list and moves it to the UI thread by wrapping this callback, the
 * list and the code 20 in a TaskRunnable run by AiScriptAnswerActivity.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.belmevel.baselib.manager.InstanceHolder;

import java.util.List;

import app.dispatch.TaskRunnable;

public final class ScriptTabsCallback implements InstanceHolder.Callback2 {
    public final AiScriptAnswerActivity activity;

    public ScriptTabsCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    public final void showTabs(List<AiMixVideoTabEntity> list) {
        activity.runOnUiThread(new TaskRunnable(this, 20, list));
    }
}
