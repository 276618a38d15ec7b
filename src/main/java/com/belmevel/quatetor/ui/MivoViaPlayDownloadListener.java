/*
 * Receives progress, failure and success events for MivoViaPlayActivity's video download and
 * reflects them in its layout. Failure and success are each reported under shareVideo with the
 * activity's taskId through AppHelper.reportWithTaskId, and runOnUiThread is then called on the
 * object that call returns. Progress shows primaryLayout with a percentage label and a progress
 * bar. Failure and success both switch back to secondaryLayout, and failure adds a toast. Success
 * also saves the downloaded path on the task's TaskEntity through the GreenDAO session and passes
 * the file to ShareUtils.shareFile.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ShareUtils;

import app.text.TextBuilder;
import app.core.AppContext;
import app.download.DownloadCallback;

public final class MivoViaPlayDownloadListener implements DownloadCallback {
    public final MivoViaPlayActivity activity;

    public MivoViaPlayDownloadListener(MivoViaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadFail() {
        Activity current = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.begin("&onDownLoadFail=1&taskId="), this.activity.taskId, current, "shareVideo")
                .runOnUiThread(new MivoViaPlayDownloadListener.VideoDownloadFailRunnable(this.activity));
    }

    @Override
    public final void onDownloadSuccess(String path) {
        // Looks up the task by id and sets videoPath on that entity. The update below persists it,
        // and the share call at the end reads the path back from the same entity.
        TaskEntity task = UserManage.getTaskEntity(this.activity.taskId);
        task.videoPath = path;
        // 首次使用时创建数据库会话
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Writes the changed entity back through the shared GreenDaoMigrator session, which exists
        // at this point because of the check above.
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);
        Activity current = AppContext.getCurrentActivity();
        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.begin("&onDownLoadSuccess=1&taskId="), this.activity.taskId, current, "shareVideo")
                .runOnUiThread(new MivoViaPlayDownloadListener.VideoDownloadSuccessRunnable(this.activity));
        ShareUtils.shareFile(AppContext.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public final void onDownloadProgress(int progress) {
        // Called once per progress update, and each call posts a new runnable that carries that
        // value.
        AppContext.getCurrentActivity().runOnUiThread(new MivoViaPlayDownloadListener.VideoDownloadProgressRunnable(this.activity, progress));
    }

    private static final class VideoDownloadFailRunnable implements Runnable {
        private final MivoViaPlayActivity activity;

        public VideoDownloadFailRunnable(MivoViaPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.binding.secondaryLayout.setVisibility(View.VISIBLE);
            activity.binding.primaryLayout.setVisibility(View.GONE);
            Activity context = AppContext.getCurrentActivity();
            Toast.makeText(context, "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
        }
    }


    private static final class VideoDownloadProgressRunnable implements Runnable {
        private final MivoViaPlayActivity activity;
        private final int progress;

        public VideoDownloadProgressRunnable(MivoViaPlayActivity activity, int progress) {
            this.activity = activity;
            this.progress = progress;
        }

        @Override
        public void run() {
            activity.binding.secondaryLayout.setVisibility(View.GONE);
            activity.binding.primaryLayout.setVisibility(View.VISIBLE);

            // For progress 42, the first line of the label reads 42% 下载中... and a second line
            // follows it. bodyView is cast to ProgressBar, so that binding view must be one.
            activity.binding.secondaryText.setText(progress + "% 下载中...\n完成后可保存/分享");
            ((ProgressBar) activity.binding.bodyView).setProgress(progress);
        }
    }


    private static final class VideoDownloadSuccessRunnable implements Runnable {
        private final MivoViaPlayActivity activity;

        public VideoDownloadSuccessRunnable(MivoViaPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.binding.secondaryLayout.setVisibility(View.VISIBLE);
            activity.binding.primaryLayout.setVisibility(View.GONE);
        }
    }
}
