/*
 * Polls the server for the status of an AI presentation task. scheduleQuery posts a tagged message
 * to a main-looper handler after 3 s, and the handler calls queryTaskStatus, which clears any
 * pending messages and posts a form request. A network failure, a code other than 1, or a task
 * still in BORN state schedules the next poll. A failed or successful task clears the user's
 * making_ppt_taskId, notifies taskListener on the UI thread and refreshes the AI PPT history tab.
 * pollHandler and taskListener are static and shared by every caller.
 */
package com.lorvozo.libaippt.mgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.ui.fragment.TaskProgressCallback;
import com.lorvozo.libaippt.ui.fragment.UpdateEntityRunnable;

import java.io.IOException;

import app.lorrotor.HomeTab;
import app.core.AppContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class AiPPTTaskPoller {

    public interface ResourceDownloadCallback {
    }

    public interface TaskListener {
    }

    /**
     * When set, this must be a TaskProgressCallback, because the response handler casts it to that
     * type.
     */
    public static TaskListener taskListener;

    /**
     * Bound to the main looper, so handleMessage and the start of every query run on the main
     * thread.
     */
    public static PollHandler pollHandler = new PollHandler(Looper.getMainLooper());

    public static void scheduleQuery(final String taskId) {
        if (pollHandler != null) {
            Message msg = new Message();
            // The same tag must match the check in handleMessage, or the message is ignored.
            msg.what = 10081635;
            msg.obj = taskId;
            // Sets the gap between polls: each reschedule waits 3000 ms before querying again.
            pollHandler.sendMessageDelayed(msg, 3000);
        }
    }

    public static class PollHandler extends Handler {

        public PollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10081635) {
                // msg.obj carries the taskId stored by scheduleQuery.
                final String taskId = msg.obj.toString();
                queryTaskStatus(taskId);
            }
        }
    }

    public static void queryTaskStatus(final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        UserManage.markBackTime();
        // Drops every pending message on this handler, so only one poll chain survives. For
        // example, if two delayed queries were queued, the one that runs cancels the other.
        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
        String url = "https://app.example/papp/ai_ppt/query_schedule";
        RequestBody body = android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "quatetor")
                .add("taskId", taskId).build();
        // OkHttp delivers these callbacks off the main thread, which is why listener updates go
        // through runOnUiThread.
        DataService.postEnqueue(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                scheduleQuery(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                JsonObjectWrapper jobj = JsonParser.parseObject(json);
                int code = jobj.getInteger("code").intValue();
                // Any code other than 1 keeps polling every 3 s.
                if (code != 1) {
                    scheduleQuery(taskId);
                    return;
                }
                AiPPTTaskEntity result = android.support.v4.media.AppHelper.fromJson(AiPPTTaskEntity.class, jobj.getString("result"));
                // A task still in BORN state is not finished, so it is polled again.
                if (result.getIsBorn()) {
                    scheduleQuery(taskId);
                    return;
                }
                // Failure is checked before success. A status that is neither BORN, failed nor
                // success schedules no further poll, so polling stops there.
                if (result.getIsFailed()) {
                    // Clears and persists the in-progress task id so the task is no longer tracked
                    // as being made.
                    UserManage.getUserBean().making_ppt_taskId = "";
                    UserManage.saveUserBean();
                    if (taskListener != null) {
                        TaskProgressCallback progressCallback = (TaskProgressCallback) taskListener;
                        progressCallback.fragment.activity.runOnUiThread(new UpdateEntityRunnable(progressCallback, result));
                    }
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_PPT_FILE.id);
                } else if (result.getIsSuccess()) {
                    // Same clean-up, notification and history refresh as the failure branch,
                    // applied to a finished task.
                    UserManage.getUserBean().making_ppt_taskId = "";
                    UserManage.saveUserBean();
                    if (taskListener != null) {
                        TaskProgressCallback progressCallback = (TaskProgressCallback) taskListener;
                        progressCallback.fragment.activity.runOnUiThread(new UpdateEntityRunnable(progressCallback, result));
                    }
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_PPT_FILE.id);
                }
            }
        });
    }
}
