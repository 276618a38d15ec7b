/*
 * Download callback for one video in the history list. Failure logs a shareVideo event and marks
 * the item failed in the adapter. Success stores the local path on the task row in the database,
 * logs, marks the item done and opens the share sheet for the file. Progress updates the item's
 * percentage. Adapter changes are posted to the current activity's UI thread, while logging,
 * database writes and sharing run on the calling thread.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;

import app.dallavo.AppUtils;
import app.core.AppContext;
import app.download.DownloadCallback;
import app.ui.adapter.VideoDetailAdapter2;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

public final class VideoHistoryDownloadCallback implements DownloadCallback {
    public final VideoHistoryFragment fragment;
    public final VideoDetailEntity video;


    public VideoHistoryDownloadCallback(VideoHistoryFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onDownloadFail() {
        Activity activity = AppContext.getCurrentActivity();
        StringBuilder sb = new StringBuilder();
        // The log string takes the form &onDownLoadFail=1&taskId=<id>, e.g. taskId 42 gives
        // &onDownLoadFail=1&taskId=42.
        sb.append("&onDownLoadFail=" + 1);
        sb.append("&taskId=");
        sb.append(video.taskId);
        UserManage.reportLogWithParam(activity, "shareVideo", sb.toString());

        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                fragment.adapter.setDownloadResult(video, false);
            }
        });
    }

    @Override
    public final void onDownloadSuccess(String localFilePath) {
        // A task row must exist for this id; its videoPath is overwritten before the update, so
        // the stored row points at the downloaded file.
        TaskEntity taskEntity =UserManage.getTaskEntity(video.taskId);
        taskEntity.videoPath=localFilePath;
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(taskEntity);

        Activity activity = AppContext.getCurrentActivity();
        StringBuilder sb = new StringBuilder();
        sb.append("&onDownLoadSuccess=" + 1);
        sb.append("&taskId=");
        sb.append(video.taskId);
        UserManage.reportLogWithParam(activity, "shareVideo", sb.toString());
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                fragment.adapter.setDownloadResult(video, true);
            }
        });
        // Sharing uses the path just stored on the task row, with a video MIME type.
        ShareUtils.shareFile(AppContext.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public final void onDownloadProgress(final int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoDetailAdapter2 adapter = fragment.adapter;
                video.setDownLoading();
                // The adapter is notified only when the percentage changes. Items no longer in
                // the list (index -1) are skipped.
                if (video.downloadProgress != progress) {
                    video.downloadProgress = progress;
                    int indexOf = adapter.items.indexOf(video);
                    if (indexOf >= 0) {
                        adapter.notifyItemChanged(indexOf);
                    }
                }
            }
        });
    }
}
