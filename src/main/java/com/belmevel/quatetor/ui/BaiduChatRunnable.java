package com.belmevel.quatetor.ui;

import app.lorrotor.AiTaskType;

public final class BaiduChatRunnable implements Runnable {
    public final AiScriptAnswerActivity activity;

    public BaiduChatRunnable(AiScriptAnswerActivity aiScriptAnswerActivity) {
        this.activity = aiScriptAnswerActivity;
    }

    @Override
    public final void run() {
        AiScriptAnswerActivity aiScriptAnswerActivity = this.activity;
        // Offers a retry of the BaiduChat task with the input text as read when this runs, and an empty final
        // argument.
        AiScriptAnswerActivity.showNetworkRemind(aiScriptAnswerActivity, AiTaskType.BaiduChat, aiScriptAnswerActivity.getInputText(), "");
    }
}
