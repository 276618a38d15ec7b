/*
 * Handles the reply to a single progress query for a task. Unlike SchedulePollingCallback, it
 * never queues another query or starts a progress tick. A failed result marks the task failed, and
 * a finished one updates it and records the AI-video tab as last finished; both report to
 * VideoManage.progressListener. An in-progress result changes nothing. A non-success code shows
 * the server message as a toast.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.text.TextUtils;

import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.json.JsonParser;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ScheduleResultCallback implements Callback {
    public final TaskEntity task;

    public ScheduleResultCallback(TaskEntity taskEntity) {
        this.task = taskEntity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        VideoManage.VideoProgressListener videoProgressListener = VideoManage.progressListener;
        if (videoProgressListener != null) {
            // A failed result without prompt content also reports false, so the listener gets the
            // same value in both cases.
            videoProgressListener.onProgressStatus(false);
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            String taskID = this.task.taskID;
            JsonObjectWrapper j = JsonParser.parse(string);
            int code = j.getInteger("code");
            if (code != 1) {
                String r = j.getString("msg");
                if (!TextUtils.isEmpty(r)) {
                    Activity activity = AppContext.getCurrentActivity();
                    // The current activity is fetched once; it both runs the toast task on its UI
                    // thread and is passed into it.
                    activity.runOnUiThread(new ToastMessageTask(activity, r, 1));
                }
                return;
            }
            VideoScheduleBean videoScheduleBean = new JsonParser().parse(VideoScheduleBean.class, j.getString("result"));
            // Reading videoSize dereferences the bean, so a null parse result ends in the catch
            // block and is reported.
            String videoSize = videoScheduleBean.videoSize;
            if (videoScheduleBean.getIsBornFailed()) {
                String promptContent = videoScheduleBean.getPromptContent();
                VideoManage.markTaskFailed(this.task.taskID, videoScheduleBean, promptContent);
                VideoManage.VideoProgressListener videoProgressListener = VideoManage.progressListener;
                if (videoProgressListener != null) {
                    videoProgressListener.onProgressStatus(!TextUtils.isEmpty(promptContent));
                }
            } else if (videoScheduleBean.getIsBornSuccess()) {
                // Passes false here, where the polling path passes true.
                VideoManage.updateTaskFromSchedule(this.task.taskID, videoScheduleBean, false);
                SpConfig.setHistoryTaskFinishLast(HomeTab.AI_VIDEO.id);
                VideoManage.VideoProgressListener videoProgressListener2 = VideoManage.progressListener;
                if (videoProgressListener2 != null) {
                    videoProgressListener2.onProgressChanged(videoScheduleBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestFailure("query_schedule", e.getMessage());
        }
    }
}
