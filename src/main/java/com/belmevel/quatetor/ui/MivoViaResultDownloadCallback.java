/*
 * Reacts to the result-video download started from the make-result screen. Progress and failure
 * only switch the action and progress panels on the UI thread. Success stores the downloaded path
 * on the task, writes it to the database and opens the share sheet for the file. Both failure and
 * success first pass a string built with the task id to AppHelper.reportWithTaskId. The Activity
 * that call returns then runs the panel restore.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;
import app.text.TextBuilder;
import app.dallavo.AppUtils;
import app.download.DownloadCallback;

public final class MivoViaResultDownloadCallback implements DownloadCallback {
    public final MivoViaMakeResultActivity activity;

    public MivoViaResultDownloadCallback(MivoViaMakeResultActivity mivoViaMakeResultActivity) {
        this.activity = mivoViaMakeResultActivity;
    }

    @Override
    public final void onDownloadFail() {
        Activity current = AppContext.getCurrentActivity();
        // Views are changed only through runOnUiThread, since the download callbacks are not
        // assumed to arrive on the main thread.
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadFail=1&taskId="), activity.taskId, current, "shareVideo")
                .runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MivoViaResultDownloadCallback.this.activity.binding.actionLayout.setVisibility(View.VISIBLE);
                MivoViaResultDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.GONE);
                Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onDownloadSuccess(String str) {
        TaskEntity findTaskById = UserManage.getTaskEntity(this.activity.taskId);
        // The path is set on the entity from UserManage and saved through the GreenDao session, so
        // the task keeps its local file after this screen closes.
        findTaskById.videoPath = str;
        // The DAO session is created lazily here if nothing has opened it yet, using the
        // application held by ActivityRegistry.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(findTaskById);
        Activity current = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadSuccess=1&taskId="), activity.taskId, current, "shareVideo")
                .runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MivoViaResultDownloadCallback.this.activity.binding.actionLayout.setVisibility(View.VISIBLE);
                MivoViaResultDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.GONE);
            }
        });
        // Sharing runs on the callback's thread right after the panel restore is posted, not
        // inside it, so it can start before the panels switch back.
        ShareUtils.shareFile(AppContext.getCurrentActivity(), findTaskById.videoPath, "video/*");
    }

    @Override
    public final void onDownloadProgress(final int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MivoViaResultDownloadCallback.this.activity.binding.actionLayout.setVisibility(View.GONE);
                MivoViaResultDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
                // Example: progress 42 shows "42% 下载中..." on the first line, and the bar is set to
                // the same 42.
                MivoViaResultDownloadCallback.this.activity.binding.statusText.setText(progress + "% 下载中...\n完成后可保存/分享");
                MivoViaResultDownloadCallback.this.activity.binding.progressBar.setProgress(progress);
            }
        });
    }
}
