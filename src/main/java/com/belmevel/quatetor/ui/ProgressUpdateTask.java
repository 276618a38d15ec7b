/*
 * Fills the card from the video's title and time and the task's state. The percent is scaled by
 * 1000 so the bar keeps three decimal places. The card shows either the task's schedule image or a
 * loading animation, and can reload the history list. Views are changed directly, so the task must
 * run on the UI thread.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.ImageLoader;

/**
 * Shows the card of the video being made on MivoViaHistoryActivity: title, time and the task's
 * schedule (percent) in steps of 1000 per percent, rounded down unless slowDecimalPoint is set.
 */
public final class ProgressUpdateTask implements Runnable {
    public final MivoViaHistoryActivity activity;
    public final TaskEntity task;
    public final VideoListEntity video;
    /** Also reloads the list. */
    public final boolean refreshList;

    public ProgressUpdateTask(MivoViaHistoryActivity activity, TaskEntity task, VideoListEntity video, boolean refreshList) {
        this.activity = activity;
        this.task = task;
        this.video = video;
        this.refreshList = refreshList;
    }

    @Override
    public void run() {
        activity.binding.progressLayout.setVisibility(View.VISIBLE);
        activity.binding.titleText.setText(video.title);
        activity.binding.timeText.setText(video.addTime);
        // The maximum is 100000, which is 100 percent times 1000.
        activity.binding.progressBar.setMaxProgress(100 * 1000);
        activity.binding.progressBar.setLinearCheckInfoState(task);
        // A schedule of "42.5" gives 42500, and "12.3456" truncates to 12345; a null or
        // unparseable schedule counts as 0.
        int progress = (int) (parse(task.schedule) * 1000);
        activity.binding.progressBar.updateTaskProgress(task,
                MivoViaHistoryActivity.roundToThousand(activity, task, progress), 1000);
        // With an image URL the animation is hidden and the image loads with 8dp corners; without
        // one the animation stays visible.
        if (!TextUtils.isEmpty(task.scheduleImgUrl)) {
            activity.binding.loadingAnim.setVisibility(View.GONE);
            ImageLoader.loadRoundedCornerImage(activity, activity.binding.topImage, task.scheduleImgUrl,
                    activity.getResources().getDimension(com.belmevel.quatetor.R.dimen.dp_8));
        } else {
            activity.binding.loadingAnim.setVisibility(View.VISIBLE);
        }
        if (refreshList) {
            activity.historyAdapter.setNewData(activity.loadHistoryList());
        }
    }

    /**
     * Any RuntimeException yields 0, including NumberFormatException and the NullPointerException
     * a null schedule throws.
     */
    private static double parse(String schedule) {
        try {
            return Double.parseDouble(schedule);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
