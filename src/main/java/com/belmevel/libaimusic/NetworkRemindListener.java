/*
 * Handles the two buttons of the network reminder popup for one pending task type: retry repeats
 * the action that failed, and close finishes the activity.
 */
package com.belmevel.libaimusic;

import com.belmevel.baselib.pop.PopNetworkRemind;

import app.lorrotor.AiTaskType;

public final class NetworkRemindListener implements PopNetworkRemind.Callback2 {
    public final BeltaRaScriptAnswerActivity activity;
    public final AiTaskType pendingType;

    public NetworkRemindListener(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity, AiTaskType aiTaskType) {
        this.activity = beltaRaScriptAnswerActivity;
        this.pendingType = aiTaskType;
    }

    @Override
    public final void onRetry() {
        // Types are compared by id. BaiduChat clears the text and reloads the data. RiskCheck and
        // AudioStartTask replay a click on constraintLayout4. Any other type leaves the popup
        // open.
        if (this.pendingType.id == AiTaskType.BaiduChat.id) {
            this.activity.binding.printerEditText.setText("");
            this.activity.initData();
            this.activity.networkPopup.dismiss();
        } else if (this.pendingType.id == AiTaskType.RiskCheck.id) {
            this.activity.binding.constraintLayout4.performClick();
            this.activity.networkPopup.dismiss();
        } else if (this.pendingType.id == AiTaskType.AudioStartTask.id) {
            this.activity.binding.constraintLayout4.performClick();
            this.activity.networkPopup.dismiss();
        }
    }

    @Override
    public final void onClose() {
        this.activity.finish();
    }
}
