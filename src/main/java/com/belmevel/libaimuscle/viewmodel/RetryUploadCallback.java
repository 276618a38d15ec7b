/*
 * Handles the reply to a retry request for one task, posting each outcome to the main thread via
 * the view model's handler. A network failure posts DelayedTaskRunnable(14), and code 0 posts
 * DispatchRunnable(15) and stops. Every other path ends by posting UiActionRunnable with taskId
 * and querying the task status.
 */
package com.belmevel.libaimuscle.viewmodel;

import app.guide.DelayedTaskRunnable;

import androidx.annotation.NonNull;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class RetryUploadCallback implements Callback {
    public final LorveBexViewModel viewModel;
    public final String taskId;

    public RetryUploadCallback(LorveBexViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        //发送事件跟踪
        UserManage.reportRequestFailure("muscle_retryMuscle", e.getMessage());
        viewModel.mainHandler.post(new DelayedTaskRunnable(14, this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String string = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            if (code == 0) {
                //发送事件跟踪
                UserManage.reportRequestFailure("muscle_retryMuscle", message);
                viewModel.mainHandler.post(new DispatchRunnable(15, this));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error also posts CaseDispatchRunnable(26), then falls through to the
            // re-query below, so both runnables are posted.
            viewModel.mainHandler.post(new CaseDispatchRunnable(26, this));
        }
        // Any other outcome re-queries the task status.
        viewModel.mainHandler.post(new UiActionRunnable(this, 6, taskId));
        // Runs on the network thread but only enqueues a request; the status reaches itemLiveData.
        viewModel.queryMuscleTask(taskId);
    }
}
