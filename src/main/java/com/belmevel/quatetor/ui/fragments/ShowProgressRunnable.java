/*
 * Shows and refreshes QuateTorManageFragment's in-progress panel from a TaskEntity. It sets labels
 * from the video, the progress bar's range and state, the schedule image or a loading animation as
 * cover, and the watch-progress popup. Unlike ShowProgressDetailRunnable, it sets neither a
 * progress value nor progress text on the bar.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;

public final class ShowProgressRunnable implements Runnable {
    public final QuateTorManageFragment owner;
    public final VideoDetailEntity video;
    public final TaskEntity task;

    public ShowProgressRunnable(QuateTorManageFragment owner, VideoDetailEntity video, TaskEntity task) {
        this.owner = owner;
        this.video = video;
        this.task = task;
    }

    @Override
    public final void run() {
        owner.binding.editContainer.setVisibility(View.VISIBLE);
        owner.binding.firstLabel.setText(video.title);
        owner.binding.secondLabel.setText(video.addTime);
        // The maximum is maxCountX * 100, for example 500 when maxCountX is 5.
        owner.binding.progressBar.setMaxProgress(UserManage.maxCountX * 100);
        owner.binding.progressBar.setLinearCheckInfoState(task);
        String imgUrl = task.scheduleImgUrl;
        // Once an image URL is present, it replaces the animation and loads with dp_8 rounded
        // corners.
        if (!TextUtils.isEmpty(imgUrl)) {
            owner.binding.loadingAnimation.cancelAnimation();
            owner.binding.loadingAnimation.setVisibility(View.GONE);
            float dimension = owner.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedCornerImage(owner.fragmentActivity, owner.binding.iconImage, task.scheduleImgUrl, dimension);
        } else {
            owner.binding.loadingAnimation.setVisibility(View.VISIBLE);
            // The isAnimating check keeps repeated updates from restarting the animation.
            if (!owner.binding.loadingAnimation.isAnimating()) {
                owner.binding.loadingAnimation.playAnimation();
            }
            // Clears any earlier cover while no image is available.
            owner.binding.iconImage.setImageResource(0);
        }
        PopWatchProgressWindow popup = owner.binding.progressBar.watchProgressPopup;
        // The popup is optional. When it exists, it receives the same task so both views agree.
        if (popup != null) {
            popup.updateTask(task);
        }
    }
}
