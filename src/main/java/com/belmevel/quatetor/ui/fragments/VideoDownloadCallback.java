package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.manager.ActivityRegistry;

import android.app.Activity;

import app.ui.adapter.VideoDetailAdapter;
import app.text.TextBuilder;
import app.core.AppContext;
import app.dallavo.AppUtils;
import app.download.DownloadCallback;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

public final class VideoDownloadCallback implements DownloadCallback {
    public final QuateTorManageFragment owner;
    public final VideoDetailEntity videoDetail;

    public VideoDownloadCallback(QuateTorManageFragment owner, VideoDetailEntity entity) {
        this.owner = owner;
        videoDetail = entity;
    }

    @Override
    public void onDownloadFail() {
        Activity activity = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.start("&onDownLoadFail=1&taskId="), videoDetail.taskId, activity, "shareVideo")
                .runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.adapter.updateDownloadState(videoDetail, false);
            }
        });
    }

    @Override
    public void onDownloadSuccess(final String videoPath) {
        // The task record is looked up by the video's taskId and must exist, since its videoPath
        // is set straight away.
        TaskEntity taskEntity = UserManage.getTaskEntity(videoDetail.taskId);
        taskEntity.videoPath = videoPath;
        // The DAO session is created on first use and then shared through GreenDaoMigrator.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Persists the new videoPath so the stored task record points at the downloaded file.
        GreenDaoMigrator.daoSession.taskEntityDao.update(taskEntity);
        Activity activity = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.start("&onDownLoadSuccess=1&taskId="), videoDetail.taskId, activity, "shareVideo")
                .runOnUiThread(new Runnable() {
            public void run() {
                owner.adapter.updateDownloadState(videoDetail, true);
            }
        });
        // Shares the path just written into the task record, from the activity that is current at
        // that moment.
        ShareUtils.shareFile(AppContext.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public void onDownloadProgress(final int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                VideoDetailAdapter adapter = owner.adapter;
                // Marks the item as downloading on every progress call, even when the value is
                // unchanged.
                videoDetail.setDownLoading();
                // Repeated values skip the redraw; for example, two calls with 40 notify the
                // adapter only once.
                if (videoDetail.downloadProgress != progress) {
                    videoDetail.downloadProgress = progress;
                    int indexOf = adapter.items.indexOf(videoDetail);
                    // indexOf returns -1 when the item is no longer in the adapter's list, and
                    // then nothing is redrawn.
                    if (indexOf >= 0) {
                        adapter.notifyItemChanged(indexOf);
                    }
                }
            }
        });
    }
}
