/*
 * Performs one status check of the task behind the fragment's selected entity. While the task is
 * still in progress, the progress bar is updated, and a single delayed TaskProgressUpdater is
 * posted, guarded by guideShown. On success or failure the task's results are copied into the
 * selected entity, guideShown is reset so the next task can post again, and a
 * VideoCompleteRunnable is run on the UI thread. Any other task state changes nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.UserManage;

public final class VideoTaskPollRunnable implements Runnable {
    public final VideoHistoryFragment fragment;
    public final int position;

    public VideoTaskPollRunnable(VideoHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        TaskEntity task = UserManage.getTaskEntity(fragment.selectedEntity.taskId);
        if (task.getIsBorn()) {
            fragment.binding.progressBar.updateTaskProgress(task, position, UserManage.maxCountX);
            // guideShown keeps repeated polls from posting a new updater each time. Only the first
            // in-progress poll schedules one, 500 ms later.
            if (!fragment.guideShown) {
                fragment.guideShown = true;
                fragment.handler.postDelayed(new TaskProgressUpdater(fragment, task), 500);
            }
        } else if (task.getIsSuccess()) {
            fragment.guideShown = false;
            fragment.selectedEntity.setSuccessTaskStatus();
            fragment.selectedEntity.videoCover = task.scheduleImgUrl;
            // videoDuration is turned into a string by concatenating it with an empty string,
            // since the entity stores duration as text.
            fragment.selectedEntity.duration = task.videoDuration + "";
            fragment.selectedEntity.videoUrl = task.videoUrl;
            fragment.activity.runOnUiThread(new VideoCompleteRunnable(fragment));
        } else if (task.getIsFailed()) {
            fragment.guideShown = false;
            fragment.selectedEntity.taskStatus = task.getTaskStatus();
            fragment.selectedEntity.failReason = task.failReason;
            fragment.selectedEntity.canRetry = task.canRetry;
            fragment.activity.runOnUiThread(new VideoCompleteRunnable(fragment));
        }
    }
}
