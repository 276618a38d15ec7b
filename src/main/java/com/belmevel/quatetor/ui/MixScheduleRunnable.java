/*
 * Runs one of two updates on the mix-video schedule screen, chosen by kind. Kind 0 shows the
 * first-frame image and seeks to the pending position, but only when the video view is visible.
 * Every other kind treats the video as ready: it enables the save, download and script buttons,
 * hides the generating mask and tip, and shows the task's duration.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.UserManage;

import time.TimeFormatter;

public final class MixScheduleRunnable implements Runnable {

    public final int kind;
    public final AiMixVideoScheduleActivity switchcaseTarget;

    public MixScheduleRunnable(AiMixVideoScheduleActivity activity, int flag) {
        this.kind = flag;
        this.switchcaseTarget = activity;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                AiMixVideoScheduleActivity activity = this.switchcaseTarget;
                // 0 is View.VISIBLE, so an invisible or gone player skips the seek.
                if (activity.videoView.getVisibility() == 0) {
                    activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                    // The pending position is read now and passed to ScheduleSeekRunnable with
                    // kind 0.
                    float currentSeconds = activity.pendingPosition;
                    activity.runOnUiThread(new ScheduleSeekRunnable(activity, currentSeconds, 0));
                }
                return;
            }
            default: {
                AiMixVideoScheduleActivity activity = this.switchcaseTarget;
                // The task is looked up by id, so the duration comes from the stored record.
                TaskEntity entity = UserManage.getTaskEntity(activity.taskId);
                activity.saveButton.setEnabled(true);
                activity.downloadButton.setEnabled(true);
                activity.scriptButton.setEnabled(true);
                activity.generatingMask.setVisibility(View.GONE);
                activity.tipText.setVisibility(View.GONE);
                String duration = TimeFormatter.formatDuration(entity.videoDuration);
                activity.durationText.setText(duration);
                return;
            }
        }

    }
}
