/*
 * Handles each status response for a mix-video task on the result screen. Code 1 parses the
 * schedule. A failed schedule marks the task failed. A finished one records completion, downloads
 * the video when no local path is stored, and hides the progress layout. After that, whatever the
 * status, the task is reloaded, the title, description and status views are refreshed, and
 * MakeResultUpdater applies the stored task. Responses with any other code are ignored, and msg is
 * used only when marking a failure.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

public final class VideoMakeResultObserver implements Observer<String> {

    public final MivoViaMakeResultActivity activity;

    public VideoMakeResultObserver(MivoViaMakeResultActivity videoMakeResultActivity) {
        this.activity = videoMakeResultActivity;
    }

    @Override
    public final void onChanged(String it) {
        // 对查询结果进行处理
        final JsonObjectWrapper json = JsonParser.parseObject(it);
        Integer code = json.getInteger("code");
        String msg = json.getString("msg");
        // A schedule that is neither failed nor successful still runs the shared refresh below, so
        // in-progress polls update the texts too.
        if (code == 1) {
            activity.schedule = android.support.v4.media.AppHelper.fromJson(MixVideoScheduleEntity.class,
                    json.getString("result"));
            if (activity.schedule.getIsFailed()) {
                MixVideoTaskManager.markTaskFailed(activity.task.taskID, activity.schedule, msg);
                activity.showContentState();
            } else {
                if (activity.schedule.getIsSuccess()) {
                    // 混剪视频任务完成
                    MixVideoTaskManager.finishMixTask(activity.task.taskID, NetworkUtils.toInt(activity.schedule.getTaskStatus()), activity.schedule);
                    TaskEntity task = UserManage.getTaskEntity(activity.task.taskID);
                    // A stored local path means the video was already saved, so it is not
                    // downloaded again. A failed save is logged through SaveFailReporter.
                    if (TextUtils.isEmpty(task.videoPath)) {
                        // 下载视频资源
                        MixVideoTaskManager.downloadVideo(new SaveFailReporter(activity), task, activity.schedule.videoUrl);
                    }
                    activity.binding.progressLayout.setVisibility(View.GONE);
                    activity.refreshStoryboardState();
                }
            }
            // 重新绑定数据
            String videoIds = activity.task.taskID;
            // The task is reloaded by id after the status handling, so the activity holds the
            // current stored record. For the title, a 50-character text shows its first 36
            // characters, while the description shows the whole text.
            activity.task = UserManage.getTaskEntity(videoIds);
            // 设置标题，最多显示36个字符
            activity.binding.titleText.setText(activity.schedule.text.length() > 36
                    ? activity.schedule.text.substring(0, 36) : activity.schedule.text);
            activity.binding.toolbar.setPageTitle("");
            activity.binding.descText.setText(activity.schedule.text);
            // 隐藏状态
            activity.binding.statusText.setVisibility(View.GONE);
            TaskEntity entity = UserManage.getTaskEntity(videoIds);
            if (entity != null) {
                // Only a task that still exists is applied; runOnUiThread runs the update at once
                // when already on the UI thread.
                activity.runOnUiThread(new MakeResultUpdater(activity, entity));
            }
        }
    }
}
