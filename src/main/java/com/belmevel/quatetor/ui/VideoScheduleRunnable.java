/*
 * Runs one of two UI steps for MivoViaScheduleActivity, chosen by mode; both read the task through
 * UserManage.getTaskEntity with the activity's taskId.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import app.ai.listeners.CompletionListener;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.UserManage;

import app.time.DurationLogger;

/**
 * mode 0: shows the first-frame image and replays the video while the player is visible.
 * otherwise: re-enables the buttons, hides the loading views and shows the task's video duration.
 */
public final class VideoScheduleRunnable implements Runnable {
    public final int mode;
    public final MivoViaScheduleActivity activity;

    @Override
    public final void run() {
        // Mode 0 does nothing unless videoView is visible (0); then it shows the first-frame image
        // and plays the task's video URL with a CompletionListener of kind 2 tied to the activity.
        if (this.mode == 0) {
            MivoViaScheduleActivity mivoViaScheduleActivity = this.activity;
            if (mivoViaScheduleActivity.videoView.getVisibility() == 0) {
                mivoViaScheduleActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                mivoViaScheduleActivity.videoView.playTaskVideo(UserManage.getTaskEntity(mivoViaScheduleActivity.taskId).getVideoPathUrl(),
                        mivoViaScheduleActivity.taskId, new CompletionListener(2, mivoViaScheduleActivity), null);
                return;
            }
            return;
        }
        MivoViaScheduleActivity mivoViaScheduleActivity2 = this.activity;
        // Every mode other than 0 takes this path, and the task entity must exist for taskId
        // because videoDuration is read without a null check.
        TaskEntity taskEntity = UserManage.getTaskEntity(mivoViaScheduleActivity2.taskId);
        mivoViaScheduleActivity2.saveButton.setEnabled(true);
        mivoViaScheduleActivity2.changeBoardButton.setEnabled(true);
        mivoViaScheduleActivity2.reloadButton.setEnabled(true);
        mivoViaScheduleActivity2.generatingMask.setVisibility(View.GONE);
        mivoViaScheduleActivity2.tipLayout.setVisibility(View.GONE);
        // DurationLogger.format turns videoDuration into the text shown in durationText.
        String duration = DurationLogger.format(taskEntity.videoDuration);
        mivoViaScheduleActivity2.durationText.setText(duration);
    }

    public VideoScheduleRunnable(MivoViaScheduleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
