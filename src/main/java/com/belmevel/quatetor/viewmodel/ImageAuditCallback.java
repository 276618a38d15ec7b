/*
 * Handles the image audit check reply. A network failure reports the content and posts a
 * DelayedTaskRunnable with 6 to the view model's mainHandler. A parsed reply with code 0 reports
 * and toasts msg; any other code posts a ResultDispatchRunnable with 5 and the result object; a
 * JSONException reports and posts a ViewActionTask with 6.
 */
package com.belmevel.quatetor.viewmodel;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.guide.DelayedTaskRunnable;
import app.guide.ViewActionTask;

public class ImageAuditCallback extends RequestCallback {

    public final HandlerViewModel viewModel;
    public final Activity activity;

    public ImageAuditCallback(HandlerViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onFailed(String content) {
        UserManage.reportRequestFailure("imgAuditWarnCheck", content);  // 报告图片审核失败的日志
        viewModel.mainHandler.post(new DelayedTaskRunnable(6, this));
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            // Code 0 returns without posting to mainHandler, so no runnable follows the toast.
            if (code == 0) {
                UserManage.reportRequestFailure("imgAuditWarnCheck", message);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing msg, result, message or success key throws JSONException and takes the
            // catch branch instead.
            JSONObject result = jsonObject.getJSONObject("result");
            String message1 = result.getString("message");
            boolean success = result.getBoolean("success");
            viewModel.mainHandler.post(new ResultDispatchRunnable(this,
                    5, result));
        } catch (JSONException e) {
            e.printStackTrace();  // 打印异常堆栈
            UserManage.reportRequestFailure("imgAuditWarnCheck", e.getMessage());  // 报告异常
            viewModel.mainHandler.post(new ViewActionTask(6, this));
        }
    }
}
