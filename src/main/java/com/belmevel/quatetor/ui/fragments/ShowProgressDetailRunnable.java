/*
 * Refreshes VideoHistoryFragment's in-progress panel from a TaskEntity on the UI thread. It sets
 * the video's title and time, the progress bar's range, state, text and rounded progress value,
 * and a cover image or looping loading animation. It also updates the watch-progress popup if one
 * exists.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import java.math.RoundingMode;

public final class ShowProgressDetailRunnable implements Runnable {
    public final VideoHistoryFragment owner;
    public final VideoDetailEntity video;
    public final TaskEntity task;

    public ShowProgressDetailRunnable(VideoHistoryFragment owner, VideoDetailEntity video, TaskEntity task) {
        this.owner = owner;
        this.video = video;
        this.task = task;
    }

    @Override
    public final void run() {
        owner.binding.makingLayout.setVisibility(View.VISIBLE);
        owner.binding.tvTitle.setText(video.title);
        owner.binding.tvTime.setText(video.addTime);
        // The bar's maximum is maxCountX * 100, for example 1000 when maxCountX is 10.
        owner.binding.progressBar.setMaxProgress(UserManage.maxCountX * 100);
        owner.binding.progressBar.setLinearCheckInfoState(task);
        owner.binding.progressBar.setTvProgressInfo(VideoHistoryFragment.getMakingProgressText(owner, task));
        QuateTorConvertProgressBar progressBar = owner.binding.progressBar;
        // Progress is schedule times maxCountX, cut to an int. Example with maxCountX 10 and
        // schedule 3.57: 35.7 becomes 35. Without slowDecimalPoint, 35 / 10 rounds down to 3 and
        // is scaled back to 30; with it set, 35 is used as is.
        int progress = NetworkUtils.toBigDecimal(task.schedule).multiply(NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX))).intValue();
        // Unless slowDecimalPoint is set, round the progress down to a multiple of maxCountX
        progressBar.updateTaskProgress(task, !task.slowDecimalPoint
                ? NetworkUtils.toBigDecimal(Integer.valueOf(progress))
                .divide(NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX)), 0, RoundingMode.DOWN).intValue()
                * UserManage.maxCountX : progress, UserManage.maxCountX);
        // Once the task has a schedule image, the loading animation is stopped and hidden, and the
        // image loads with dp_8 rounded corners.
        if (!TextUtils.isEmpty(task.scheduleImgUrl)) {
            owner.binding.lottieLoading.cancelAnimation();
            owner.binding.lottieLoading.setVisibility(View.GONE);
            float dimension = owner.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedCornerImage(owner.fragmentActivity, owner.binding.ivCover, task.scheduleImgUrl, dimension);
        } else {
            owner.binding.lottieLoading.setVisibility(View.VISIBLE);
            // Checking isAnimating avoids restarting the animation on every update.
            if (!owner.binding.lottieLoading.isAnimating()) {
                owner.binding.lottieLoading.playAnimation();
            }
            // Resource 0 clears any cover left from an earlier image.
            owner.binding.ivCover.setImageResource(0);
        }
        PopWatchProgressWindow popup = owner.binding.progressBar.watchProgressPopup;
        // The popup may not exist. When it does, it is kept in step with the same task.
        if (popup != null) {
            popup.updateTask(task);
        }
    }
}
