/*
 * Receives download events for one task of the schedule activity. Progress shows the progress
 * layout with a percentage, and failure shows the done layout with a toast. Success stores the
 * local path in the task's database row, shows the done layout and opens sharing for the file.
 * Layout changes are wrapped in runOnUiThread, while the database update and the share call run on
 * whatever thread delivers the callback.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.core.AppContext;
import app.db.DaoSessionFactory;
import app.download.DownloadCallback;
import app.text.TextBuilder;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

/**
 * 视频下载回调：刷新下载进度与结果，下载成功后保存本地路径并分享视频。
 */
public final class VideoDownloadCallback implements DownloadCallback {

    public final AiMixVideoScheduleActivity activity;


    public VideoDownloadCallback(AiMixVideoScheduleActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onDownloadSuccess(final String localPath) {
        // The task is looked up by the activity's current taskId, so that field must still name
        // the downloaded task when this runs.
        final TaskEntity task = UserManage.getTaskEntity(activity.taskId);
        task.videoPath = localPath;

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // The path is set on the entity first and then saved with update, after the DAO session is
        // created if needed.
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);
        Activity topActivity = AppContext.getCurrentActivity();
        // runOnUiThread is called on the value returned by the report helper, so the layout switch
        // runs on that activity's UI thread.
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.create("&onDownLoadSuccess=1&taskId="), activity.taskId,
                topActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.downloadDoneLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadProgressLayout.setVisibility(View.GONE);
            }
        });

        // Sharing uses task.videoPath, the value just stored, and is called outside the UI
        // runnable.
        ShareUtils.shareFile(AppContext.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public final void onDownloadFail() {
        Activity topActivity = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.create("&onDownLoadFail=1&taskId="), activity.taskId,
                topActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.downloadDoneLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadProgressLayout.setVisibility(View.GONE);
                Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onDownloadProgress(final int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                activity.binding.downloadDoneLayout.setVisibility(View.GONE);
                activity.binding.downloadProgressLayout.setVisibility(View.VISIBLE);
                // Example: progress 42 puts 42% at the start of the text and sets the bar to 42.
                activity.binding.downloadProgressText.setText(progress + "% 下载中...\n完成后可保存/分享");
                activity.binding.downloadProgressBar.setProgress(progress);

            }
        });
    }
}
