/*
 * Runnable that copies one task's progress onto the VideoHistoryFragment's progress bar, cover and
 * loading animation, and forwards the task to the progress popup if one exists.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.utils.ImageLoader;

public final class TaskProgressUpdater implements Runnable {
    public final VideoHistoryFragment holder;
    public final TaskEntity task;

    public TaskProgressUpdater(VideoHistoryFragment holder, TaskEntity task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        holder.binding.progressBar.setLinearCheckInfoState(task);
        holder.binding.progressBar.setTvProgressInfo(VideoHistoryFragment.getMakingProgressText(holder, task));

        // With no preview image yet, the loading animation is kept running, started only if not
        // already playing, and the cover is cleared.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            holder.binding.lottieLoading.setVisibility(View.VISIBLE);
            if (!holder.binding.lottieLoading.isAnimating()) {
                holder.binding.lottieLoading.playAnimation();
            }
            holder.binding.ivCover.setImageResource(0);
        } else {
            // The cover is loaded only while the animation is still showing. It is fetched once on
            // the switch from loading to image, and later updates leave it alone.
            if (holder.binding.lottieLoading.getVisibility() == View.VISIBLE) {
                holder.binding.lottieLoading.cancelAnimation();
                holder.binding.lottieLoading.setVisibility(View.GONE);

                float corner = holder.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
                ImageLoader.loadRoundedCornerImage(holder.fragmentActivity, holder.binding.ivCover, task.scheduleImgUrl, corner);
            }
        }

        QuateTorConvertProgressBar progressBar = holder.binding.progressBar;
        PopWatchProgressWindow progressWindow = progressBar.watchProgressPopup;
        if (progressWindow != null) {
            progressWindow.updateTask(task);
        }
        // Every update resets guideShown to false.
        holder.guideShown = false;
    }
}
