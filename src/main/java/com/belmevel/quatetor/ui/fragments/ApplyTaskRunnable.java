/*
 * Applies one task snapshot to the manage fragment's UI after TaskStatusRunnable posts it with a
 * delay. It refreshes the progress bar and shows the loading animation or the rounded cover image,
 * depending on whether scheduleImgUrl is empty. It then updates any open watch-progress popup and
 * clears the owner's editMode flag, which lets the next status poll schedule another update.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.utils.ImageLoader;

public final class ApplyTaskRunnable implements Runnable {

    public final QuateTorManageFragment owner;
    public final TaskEntity  taskEntity;

    public ApplyTaskRunnable(QuateTorManageFragment activity, TaskEntity  taskEntity) {
        this.owner = activity;
        this.taskEntity = taskEntity;
    }

    @Override
    public void run() {
        owner.binding.progressBar.setLinearCheckInfoState(taskEntity);

        if (TextUtils.isEmpty(taskEntity.scheduleImgUrl)) {
            owner.binding.loadingAnimation.setVisibility(View.VISIBLE);
            if (!owner.binding.loadingAnimation.isAnimating()) {
                owner.binding.loadingAnimation.playAnimation();
            }
            // Resource 0 clears the icon, so no old cover shows while the animation plays.
            owner.binding.iconImage.setImageResource(0);
        } else {


            // The cover loads only while the animation is still visible, so once an image is
            // shown, later runs with a URL leave it as it is.
            if (owner.binding.loadingAnimation.getVisibility()==View.VISIBLE){
                owner.binding.loadingAnimation.cancelAnimation();
                owner.binding.loadingAnimation.setVisibility(View.GONE);

                float radiusPx = owner.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
                ImageLoader.loadRoundedCornerImage(owner.fragmentActivity, owner.binding.iconImage, taskEntity.scheduleImgUrl, radiusPx);
            }

        }
        QuateTorConvertProgressBar progressBar = owner.binding.progressBar;
        PopWatchProgressWindow watchProgressWindow = progressBar.watchProgressPopup;
        if (watchProgressWindow != null) {
            watchProgressWindow.updateProgress(taskEntity);
        }


        // Until this runs, TaskStatusRunnable sees editMode true and posts no further
        // ApplyTaskRunnable.
        owner. editMode = false;
    }
}
