/*
 * Action 0 asks the activity to show the network reminder for a BaiduChat task; any other action
 * scrolls the answer to the bottom.
 */
package com.belmevel.libaimusic;

import app.lorrotor.AiTaskType;

public final class ChatSendRunnable implements Runnable {
    public final int action;
    public final BeltaRaScriptAnswerActivity activity;

    public ChatSendRunnable(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity, int action) {
        this.action = action;
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.showNetworkRemind(AiTaskType.BaiduChat);
                return;
            default:
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the end of the content.
                this.activity.binding.scrollView.fullScroll(130);
                return;
        }
    }
}
