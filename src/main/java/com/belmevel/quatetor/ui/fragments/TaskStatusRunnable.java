/*
 * Reads the stored task for the manage fragment's current video and branches on its mix-status
 * flags. When getIsMixInline is true, only the progress bar is updated. On success, result fields
 * are copied onto currentVideo and the progress UI is hidden on the UI thread. When getIsMixBorn
 * is true, progress is updated and one ApplyTaskRunnable is scheduled 500 ms later. Any other
 * status copies the status and failure info and hides the progress UI. editMode, shared with
 * ApplyTaskRunnable, allows only one pending update at a time.
 */
package com.belmevel.quatetor.ui.fragments;

import android.util.Log;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;

public final class TaskStatusRunnable implements Runnable {
    public final QuateTorManageFragment owner;
    public final int index;

    public TaskStatusRunnable(QuateTorManageFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        TaskEntity taskEntity = UserManage.getTaskEntity(owner.currentVideo.taskId);
        // The flags are checked in order, and the first one that matches picks the branch.
        if (taskEntity.getIsMixInline()) {
                                    // This branch passes index 0 and maxCount, while the
                                    // getIsMixBorn branch passes this runnable's index and
                                    // maxCountX.
                                    owner.binding.progressBar.updateTaskProgress(taskEntity, 0, UserManage.maxCount);

                                } else if (taskEntity.getIsMixSuccess()) {
                                    Log.d("wdc", "taskStatus=" + taskEntity.mixTaskStatus);
                                    owner. editMode = false;
                                    owner. currentVideo.setSuccessMixTaskStatus();
                                    VideoDetailEntity currentVideo = owner. currentVideo;
                                    currentVideo.failReason = taskEntity.failReason;

                                    currentVideo.canRetry = taskEntity.canRetry;
                                    currentVideo.videoCover = taskEntity.scheduleImgUrl;

                                    // Concatenating with "" turns the numeric duration into the
                                    // String that currentVideo.duration holds.
                                    currentVideo.duration = taskEntity.videoDuration + "";
                                    owner. currentVideo.videoUrl = taskEntity.videoUrl;

                                    owner. activity.runOnUiThread(new HideProgressRunnable(owner));

                                } else if (taskEntity.getIsMixBorn()) {
                                    owner.binding.progressBar.updateTaskProgress(taskEntity, index, UserManage.maxCountX);
                                    // Without this guard, every poll in this state would queue
                                    // another delayed ApplyTaskRunnable; that runnable clears the
                                    // flag when it runs.
                                    if (!owner. editMode) {
                                        owner. editMode = true;
                                        owner. handler.postDelayed(new ApplyTaskRunnable(owner, taskEntity), 500);
                                    }
                                } else {
                                    Log.d("wdc", "taskStatus=" + taskEntity.mixTaskStatus);
                                    owner. editMode = false;
                                    owner. currentVideo.mixTaskStatus = taskEntity.getMixTaskStatus();
                                    VideoDetailEntity currentVideo = owner. currentVideo;
                                    currentVideo.failReason = taskEntity.failReason;
                                    currentVideo.canRetry = taskEntity.canRetry;

                                    owner. activity.runOnUiThread(new HideProgressRunnable(owner));

                                }
    }
}
