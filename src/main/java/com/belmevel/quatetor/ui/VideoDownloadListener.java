package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.dallavo.AppUtils;
import app.core.AppContext;
import app.download.DownloadCallback;
import app.text.TextBuilder;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

public final class VideoDownloadListener implements DownloadCallback {

    public final MivoViaScheduleActivity activity;

    public VideoDownloadListener(MivoViaScheduleActivity a) {
        this.activity = a;
    }

    @Override
    public final void onDownloadFail() {
        Activity activity = AppContext.getCurrentActivity();
        // The report is made against the current top activity, and the layout changes go through
        // runOnUiThread on the value the call returns.
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadFail=1&taskId="), this.activity.taskId, activity, "shareVideo")
                .runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        VideoDownloadListener.this.activity.binding.layoutSaveShare.setVisibility(View.VISIBLE);
                        VideoDownloadListener.this.activity.binding.layoutDownloading.setVisibility(View.GONE);
                        // The toast uses the current top activity as context, not the stored
                        // activity.
                        Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public final void onDownloadSuccess(String path) {
        TaskEntity taskEntity = UserManage.getTaskEntity(this.activity.taskId);
        // The task entity for this activity's taskId is assumed to exist; its videoPath is set
        // before it is written back.
        taskEntity.videoPath = path;
        // The DAO session is a shared static created on first use from the application's database,
        // so later calls reuse it.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(taskEntity);
        Activity activity = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadSuccess=1&taskId="), this.activity.taskId, activity, "shareVideo")
                .runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        VideoDownloadListener.this.activity.binding.layoutSaveShare.setVisibility(View.VISIBLE);
                        VideoDownloadListener.this.activity.binding.layoutDownloading.setVisibility(View.GONE);
                    }
                });
        // Sharing starts right after the UI update is posted, using the stored path and the
        // current top activity.
        ShareUtils.shareFile(AppContext.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public final void onDownloadProgress(final int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoDownloadListener.this.activity.binding.layoutSaveShare.setVisibility(View.GONE);
                VideoDownloadListener.this.activity.binding.layoutDownloading.setVisibility(View.VISIBLE);
                // A progress of 42 shows "42% 下载中..." with the completion hint and sets the bar to
                // 42.
                VideoDownloadListener.this.activity.binding.tvDownloadProgress.setText(progress + "% 下载中...\n完成后可保存/分享");
                VideoDownloadListener.this.activity.binding.pbDownload.setProgress(progress);
            }
        });
    }
}
