/*
 * Handles the OkHttp reply to AiScriptAnswerActivity's start-video request for one taskId. Code 1
 * logs a makeVideo start entry and calls saveAndFinish for the task on the current activity's UI
 * thread. Any other code posts the server msg to the UI and logs it together with the code. A
 * network failure shows a retry toast, reports the error and re-enables generateVideoTv. An
 * exception while reading or parsing reports it and re-enables the button as well.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.manager.UserManage;

import app.util.ListUtils;
import app.core.AppContext;
import app.dispatch.MultiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * AiScriptAnswerActivity 创建视频任务请求的回调。
 */
public final class MakeVideoCallback implements Callback {
    /**
     * Toast posted to the current activity's UI thread when the request fails at the network
     * level.
     */
    public static final class NetworkRetryToast implements Runnable {
        @Override
        public final void run() {
            ListUtils.showToast("请检查网络后重试", 0);
        }
    }

    public final AiScriptAnswerActivity activity;
    public final String taskId;
    public MakeVideoCallback(AiScriptAnswerActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        AppContext.getCurrentActivity().runOnUiThread(new MakeVideoCallback.NetworkRetryToast());
        UserManage.reportRequestFailure("start_task", e.getMessage());
        activity.runOnUiThread(() -> activity.binding.generateVideoTv.setEnabled(true));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String respText;
            // A missing body becomes an empty string, which JSONObject rejects, so it ends in the
            // catch branch the same way malformed JSON does.
            if (response.body() == null) {
                respText = "";
            } else {
                respText = response.body().string();
            }

            JSONObject json = new JSONObject(respText);
            int code = json.getInt("code");
            // A non-1 code also reads msg. If that key is absent, getString throws and the catch
            // branch re-enables the button instead.
            if (code != 1) {
                String msg = json.getString("msg");
                activity.runOnUiThread(new MultiTaskRunnable(this, 27, msg));
                UserManage.reportLogWithParam(AppContext.context, "makeVideo", "&msg=" + msg + "&code=" + code);
                return;
            }

            UserManage.reportLogWithParam(AppContext.context, "makeVideo", "&start=1&taskId=" + taskId);

            // Posted to AppContext's current activity, not to the activity held in this callback.
            AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiScriptAnswerActivity.saveAndFinish(activity, taskId);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            UserManage.reportRequestFailure("start_task", ex.getMessage());
            activity.runOnUiThread(() -> activity.binding.generateVideoTv.setEnabled(true));
        }
    }
}
