/*
 * Handles the reply to a PPT report request on the config fragment. It hides the loading indicator
 * for any reply and shows the network reminder when the reply is empty. With code 1 it records the
 * function use and opens AiPowerPointAnswerActivity with the tab name, task id and typed content.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.json.JsonParser;
import app.lorrotor.AiTaskType;

import com.belmevel.baselib.manager.UserManage;
import com.lorvozo.libaippt.entities.AiPptIdeaReportEntity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

public final class ReportResultObserver implements Observer {
    public final PowerPointConfigFragment fragment;

    public ReportResultObserver(PowerPointConfigFragment aiPowerPointFragment) {
        fragment = aiPowerPointFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PowerPointConfigFragment aiPowerPointFragment = fragment;
        String json = (String) obj;
        aiPowerPointFragment.hideLoading();
        if (TextUtils.isEmpty(json)) {
            aiPowerPointFragment.showNetworkRemind(AiTaskType.ReportTask);
        } else {
            AiPptIdeaReportEntity aiPptIdeaReportEntity = (AiPptIdeaReportEntity) new JsonParser().fromJson(json, new AiPptIdeaReportTypeToken().getType());
            // Replies with a code other than 1 do nothing beyond hiding the loading indicator.
            if (aiPptIdeaReportEntity.getCode().intValue() == 1) {
                UserManage.recordFuncUse(UserManage.funcIdPicPerson);
                // The typed content is read before the field is cleared at the end, so the answer
                // screen receives the text that was sent.
                String obj2 = aiPowerPointFragment.binding.etInputPptContent.getText().toString();
                Activity activity = aiPowerPointFragment.activity;
                String str = aiPowerPointFragment.currentTab.tabName;
                String taskId = aiPptIdeaReportEntity.getResult().getTaskId();
                int i = AiPowerPointAnswerActivity.DEFAULT_TYPE;
                Intent intent = new Intent(activity, AiPowerPointAnswerActivity.class);
                intent.putExtra("tabName", str);
                intent.putExtra("taskId", taskId);
                intent.putExtra("content", obj2);
                activity.startActivity(intent);
                aiPowerPointFragment.binding.etInputPptContent.setText("");
            }
        }
    }
}
