package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.utils.ImageLoader;

/**
 * Applies a born-state task to the views. TaskStatusRunnable posts it after a 500 ms delay.
 */
public final class ApplyTaskRunnable implements Runnable {

    public final QuateTorManageFragment owner;
    public final TaskEntity  taskEntity;

    public ApplyTaskRunnable(QuateTorManageFragment activity, TaskEntity  taskEntity) {
        this.owner = activity;
        this.taskEntity = taskEntity;
    }

    @Override
    public void run() {
        owner. binding.convertProgressBar.setLinearCheckInfoState(taskEntity);

        // With no schedule image yet, the loading view is shown and the cover is cleared.
        if (TextUtils.isEmpty(taskEntity.scheduleImgUrl)) {
            owner. binding.loadingView.setVisibility(View.VISIBLE);
            if (!owner. binding.loadingView.f()) {
                owner. binding.loadingView.g();
            }
            owner. binding.coverImage.setImageResource(0);
        } else {


            // The cover loads only when the loading view was visible, so it loads once per change.
            // Later runs that have a URL do not load it again.
            if (owner. binding.loadingView.getVisibility()==View.VISIBLE){
                owner. binding.loadingView.c();
                owner. binding.loadingView.setVisibility(View.GONE);

                float radiusPx = owner. activity.getResources().getDimension(R.dimen.dp_8);
                ImageLoader.loadRoundedCornerImage(owner. activity, owner. binding.coverImage, taskEntity.scheduleImgUrl, radiusPx);
            }

        }
        QuateTorConvertProgressBar progressBar = owner. binding.convertProgressBar;
        PopWatchProgressWindow watchProgressWindow = progressBar.watchProgressWindow;
        // The watch-progress popup can be null when it has not been opened.
        if (watchProgressWindow != null) {
            watchProgressWindow.updateProgress(taskEntity);
        }


        // Clearing editMode lets the next status poll post another apply.
        owner. editMode = false;
    }
}
