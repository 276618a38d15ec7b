/*
 * Redraws the make-result screen from a TaskEntity in one of three states: mix failed, mix
 * succeeded or still in progress. Failure and success only toggle panels, and success also loads
 * the preview image from scheduleImgUrl. The in-progress path reloads the task by the activity's
 * taskId and sets a status line from its queue and schedule state. It also starts a
 * TextCyclingRunnable for later stages and sends a delayed message to the activity's handler. The
 * activity's pendingTasks map keeps one cycling runnable per scheduleStatus, so repeated updates
 * reuse it instead of stacking new ones.
 */
package com.belmevel.quatetor.ui;

import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public final class MakeResultUpdater implements Runnable {
    public final MivoViaMakeResultActivity activity;
    public final TaskEntity entity;

    public MakeResultUpdater(MivoViaMakeResultActivity mivoViaMakeResultActivity, TaskEntity taskEntity) {
        this.activity = mivoViaMakeResultActivity;
        this.entity = taskEntity;
    }

    @Override
    public final void run() {
        // Failure is checked before success, so an entity flagged both ways shows the failure tip.
        if (this.entity.getIsMixFailed()) {
            this.activity.binding.loadingPanel.setVisibility(View.VISIBLE);
            this.activity.binding.firstCard.setVisibility(View.GONE);
            this.activity.binding.progressLayout.setVisibility(View.GONE);
            this.activity.binding.tipText.setVisibility(View.VISIBLE);
            this.activity.binding.tipText.setText("视频生成失败，请重试");
            this.activity.binding.resultPanel.setVisibility(View.GONE);
            this.activity.showContentState();
            return;
        }
        if (this.entity.getIsMixSuccess()) {
            this.activity.binding.resultPanel.setVisibility(View.VISIBLE);
            this.activity.binding.middleLayout.setVisibility(View.GONE);
            this.activity.binding.secondCard.setVisibility(View.VISIBLE);
            this.activity.binding.loadingPanel.setVisibility(View.GONE);
            this.activity.binding.firstCard.setVisibility(View.GONE);
            this.activity.binding.progressLayout.setVisibility(View.GONE);
            this.activity.refreshStoryboardState();
            String mixPreviewUrl = this.entity.scheduleImgUrl;
            MivoViaMakeResultActivity activity = this.activity;
            ImageLoader.loadImageWithCacheFlag(activity, (ImageView) activity.findViewById(2131364722), mixPreviewUrl, true);
            return;
        }
        this.activity.binding.loadingPanel.setVisibility(View.GONE);
        this.activity.binding.firstCard.setVisibility(View.GONE);
        this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
        MivoViaMakeResultActivity activity2 = this.activity;
        // Progress is read from a freshly fetched entity, not from this.entity. If no task is
        // found, only the panel toggles and the bottom and edit hiding happen, and no delayed
        // message is sent.
        TaskEntity findTaskById = UserManage.getTaskEntity(activity2.taskId);
        if (findTaskById != null) {
            new TypeToken<List<TaskEntity>>() {
            }.getType();
            activity2.binding.infoText.setVisibility(View.GONE);
            // Status text and cycling apply only to mix-video-style tasks; other tasks still get
            // the popup update and the delayed message.
            if (findTaskById.isMixVideoStyle) {
                int status = findTaskById.getMixTaskStatus();
                // imageItems is a new list on each update, but a runnable already cached in
                // pendingTasks keeps the list it was created with.
                activity2.items = UserManage.getSceneLoadingTexts();
                ArrayList arrayList = new ArrayList<>();
                arrayList.add("视频合成中");
                arrayList.add("背景音乐添加中");
                activity2.imageItems = arrayList;
                int scheduleStatus = findTaskById.scheduleStatus;
                // Mix status 0 is the queued case. queueWaitTime is divided by 1000 and then by
                // 60, and the minutes are rounded up, with 0 shown as 1. For example, 90000 gives
                // 90 / 60.0 = 1.5, shown as 2; 500 gives 0, shown as 1.
                if (status == 0) {
                    float waitMinutes = findTaskById.queueWaitTime / 1000 / 60.0f;
                    float shownMinutes = waitMinutes == 0.0f ? 1.0f : waitMinutes;
                    String format = String.format(Locale.CHINA, "排队中，预计等待%s分钟…", Integer.valueOf((int) Math.ceil(shownMinutes)));
                    activity2.binding.statusText.setText(format);
                } else if (scheduleStatus == 0 || scheduleStatus == 1) {
                    activity2.binding.statusText.setText("生成字幕中");
                } else {
                    if (activity2.pendingTasks == null) {
                        activity2.pendingTasks = new HashMap<>();
                    }
                    ArrayList texts = activity2.items;
                    // Status 3 cycles the two compose/music lines; every other status cycles the
                    // scene loading texts.
                    if (scheduleStatus == 3) {
                        texts = activity2.imageItems;
                    }
                    // Keyed by scheduleStatus, so each stage reuses one runnable and its index
                    // keeps advancing across updates.
                    Runnable r = activity2.pendingTasks.get(scheduleStatus);
                    if (r == null) {
                        r = new TextCyclingRunnable(activity2, texts);
                        activity2.pendingTasks.put(scheduleStatus, r);
                    }
                    // On API 29+, hasCallbacks stops an already queued runnable from being posted
                    // again, which would double its rate. Below 29, resultLoaded allows one
                    // remove-and-post; after it is set, later stages on those devices start no
                    // runnable here.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (!activity2.messageHandler.hasCallbacks(r)) {
                            activity2.messageHandler.post(r);
                        }
                    } else {
                        if (!activity2.resultLoaded) {
                            activity2.messageHandler.removeCallbacks(r);
                            activity2.messageHandler.post(r);
                        }
                        activity2.resultLoaded = true;
                    }
                }
            }
            // An open progress popup gets the fresh entity, so it matches the screen.
            BasePopupWindow basePopupWindow = activity2.watchProgressPopup;
            if (basePopupWindow != null && basePopupWindow.isShowing()) {
                activity2.watchProgressPopup.updateTask(findTaskById);
            }
            // Sent on every in-progress update where the task exists, 1000 ms later, carrying the
            // taskID as obj.
            Message obtain = Message.obtain();
            obtain.what = 4011006;
            obtain.obj = findTaskById.taskID;
            activity2.messageHandler.sendMessageDelayed(obtain, 1000L);
        }
        // Both layouts are hidden on the in-progress path whether or not the task was found.
        this.activity.binding.bottomLayout.setVisibility(View.GONE);
        this.activity.binding.editLayout.setVisibility(View.GONE);
    }
}
