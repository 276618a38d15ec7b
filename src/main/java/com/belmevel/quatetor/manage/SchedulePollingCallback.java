/*
 * Handles one progress-poll reply for a task and decides whether polling goes on. Network errors,
 * non-success codes, a null result and exceptions all call VideoManage.scheduleNextQuery to try
 * again. A failed or finished result drops everything queued on VideoManage.scheduleHandler,
 * updates the task and notifies VideoManage.scheduleListener. It then posts one
 * ProgressTickRunnable to carry the bar to its end state. An in-progress result is applied and the
 * next poll is queued; a tick chain is started only when VideoManage.scheduleActive shows that
 * none is running.
 */
package com.belmevel.quatetor.manage;

import android.os.Handler;
import android.text.TextUtils;

import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.json.JsonParser;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SchedulePollingCallback implements Callback {
    /**
     * The task being polled; only its taskID is read here.
     */
    public final TaskEntity task;

    public SchedulePollingCallback(TaskEntity taskEntity) {
        this.task = taskEntity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        VideoManage.scheduleNextQuery(this.task.taskID);
        UserManage.reportRequestFailure("query_schedule", iOException.getMessage());
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            String taskID = this.task.taskID;
            JsonObjectWrapper j = JsonParser.parse(string);
            if (j.getInteger("code").intValue() != 1) {
                VideoManage.scheduleNextQuery(this.task.taskID);
                UserManage.reportRequestErrorWithExtra("query_schedule", string, "&code=0");
                return;
            }
            // The result field is parsed again into a VideoScheduleBean. A null bean is treated
            // like a passing error and polled again.
            VideoScheduleBean videoScheduleBean = new JsonParser().parse(VideoScheduleBean.class, j.getString("result"));
            if (videoScheduleBean == null) {
                VideoManage.scheduleNextQuery(this.task.taskID);
            } else if (videoScheduleBean.getIsBornFailed()) {
                // The full reply body goes through NetworkUtils.encodeParam before it is put into
                // the log parameter.
                UserManage.reportLogWithParam(AppContext.context, "querySchedule", "&status=fail&taskId=" + this.task.taskID + "&param=" + NetworkUtils.encodeParam(string));
                String promptContent = videoScheduleBean.getPromptContent();
                VideoManage.markTaskFailed(this.task.taskID, videoScheduleBean, promptContent);
                Handler handler = VideoManage.scheduleHandler;
                if (handler != null) {
                    // A null token removes every callback and message on this handler, including
                    // any pending ProgressTickRunnable, so the tick posted below is the only one
                    // left.
                    handler.removeCallbacksAndMessages(null);
                }
                VideoManage.VideoScheduleListener videoScheduleListener = VideoManage.scheduleListener;
                if (videoScheduleListener != null) {
                    // True when the server supplied prompt content for the listener to show.
                    videoScheduleListener.onProgressStatus(!TextUtils.isEmpty(promptContent));
                }
                VideoManage.scheduleActive = true;
                String taskID1 = this.task.taskID;
                // The flag ends false, marking a tick chain as running, since one is posted on the
                // next line.
                VideoManage.scheduleActive = false;
                VideoManage.scheduleHandler.postDelayed(new ProgressTickRunnable(taskID1), 100L);
            } else if (videoScheduleBean.getIsBornSuccess()) {
                UserManage.reportLogWithParam(AppContext.context, "querySchedule", "&status=success&taskId=" + this.task.taskID + "&param=" + NetworkUtils.encodeParam(videoScheduleBean.videoUrl));
                VideoManage.updateTaskFromSchedule(this.task.taskID, videoScheduleBean, true);
                Handler handler2 = VideoManage.scheduleHandler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                }
                SpConfig.setHistoryTaskFinishLast(HomeTab.AI_VIDEO.id);
                VideoManage.VideoScheduleListener videoScheduleListener2 = VideoManage.scheduleListener;
                if (videoScheduleListener2 != null) {
                    videoScheduleListener2.onProgressChanged(videoScheduleBean);
                }
                VideoManage.scheduleActive = true;
                String taskID2 = this.task.taskID;
                VideoManage.scheduleActive = false;
                VideoManage.scheduleHandler.postDelayed(new ProgressTickRunnable(taskID2), 100L);
            } else {
                VideoManage.applyScheduleBean(videoScheduleBean, this.task.taskID);
                VideoManage.scheduleNextQuery(this.task.taskID);
                VideoManage.VideoScheduleListener videoScheduleListener3 = VideoManage.scheduleListener;
                if (videoScheduleListener3 != null) {
                    videoScheduleListener3.onScheduleFinished(videoScheduleBean);
                }
                String taskID3 = this.task.taskID;
                // The flag is true only when no tick chain is pending, since ProgressTickRunnable
                // sets it on every stop. Clearing it before posting keeps a second chain from
                // starting while one is running.
                if (VideoManage.scheduleActive) {
                    VideoManage.scheduleActive = false;
                    VideoManage.scheduleHandler.postDelayed(new ProgressTickRunnable(taskID3), 100L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoManage.scheduleNextQuery(this.task.taskID);
            UserManage.reportRequestFailure("query_schedule", e.getMessage());
        }
    }
}
