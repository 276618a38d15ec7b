/*
 * Reacts to AiScriptAnswerActivity's network reminder. Closing finishes the activity, and retry
 * resends the request that matches scriptType. BaiduChat clears the input and the answer buffer,
 * then restarts a streamed big-model request into onChatStream. ReportTask reports payload and
 * content, and RiskCheck audits content as text, with payload as the WarnCheckCallback.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;

import app.callback.WarnCheckCallback;
import app.lorrotor.AiTaskType;
import app.lorrotor.CreateMode;

/**
 * AiScriptAnswerActivity 网络提醒弹窗的回调，确认后根据任务类型重新发起对应请求。
 */
public final class ScriptAnswerNetworkRemindCallback implements PopNetworkRemind.Callback2 {
    public final AiScriptAnswerActivity activity;
    public final AiTaskType scriptType;
    public final String content;
    /**
     * What this holds depends on scriptType: its toString() is used for ReportTask, it is cast to
     * WarnCheckCallback for RiskCheck, and BaiduChat ignores it.
     */
    public final Object payload;
    public ScriptAnswerNetworkRemindCallback(AiScriptAnswerActivity activity,
                           AiTaskType scriptType, String content,
                           Object payload) {
        this.activity = activity;
        this.scriptType = scriptType;
        this.content = content;
        this.payload = payload;
    }

    @Override
    public final void onClose() {
        this.activity.finish();
    }

    @Override
    public final void onRetry() {
        // pendingRemind is set before any retry starts, so further taps are ignored while it stays
        // true.
        if (this.activity.pendingRemind) {
            return;
        }

        this.activity.pendingRemind = true;
        // Each check below compares ids on its own. A type that matches none of them leaves
        // pendingRemind true and sends no request.
        if (this.scriptType.id == AiTaskType.BaiduChat.id) {
            this.activity.showLoading();
            this.activity.inputText.setText("");
            this.activity.setInputEnabled(false);
            this.activity.answerBuilder = new StringBuilder();
            AiModelManage.getInstance().requestBigModel(
                    2, this.content, false, this.activity::onChatStream);
        }

        if (this.scriptType.id == AiTaskType.ReportTask.id) {
            this.activity.getPresenter();
            BasePresenter.reportTask(this.activity, this.payload.toString(), this.content.toString());
        }

        if (this.scriptType.id == AiTaskType.RiskCheck.id) {
            String textToCheck;
            // Null or empty content is audited as 无, so the audit always receives some text.
            if (TextUtils.isEmpty(this.content)) {
                textToCheck = "无";
            } else {
                textToCheck = this.content;
            }

            AliOssWarnCheckPresenter.auditTextV3(
                    CreateMode.AiCustomScript.id,
                    (WarnCheckCallback) this.payload,
                    textToCheck);
        }
    }
}
