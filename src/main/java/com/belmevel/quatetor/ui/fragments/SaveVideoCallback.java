/*
 * Receives the outcome of one video download that VideoHistoryFragment.saveVideoToPhone starts for
 * a single VideoDetailEntity. Each callback reports a log event and posts a small runnable to the
 * current activity's UI thread, where the fragment's adapter is updated. UpdateProgressRunnable
 * handles each progress tick, MarkDownloadFailedRunnable handles failure and
 * MarkDownloadedRunnable handles success. On success, the new file path is first written to the
 * task's database row and then saved to the album.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;
import app.db.DaoSessionFactory;
import app.download.DownloadCallback;

public final class SaveVideoCallback implements DownloadCallback {
    public final VideoHistoryFragment fragment;
    public final VideoDetailEntity entity;

    public SaveVideoCallback(VideoHistoryFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onDownloadFail() {
        Activity activity = AppContext.getCurrentActivity();
        UserManage.reportLogWithParam(activity, "saveVideoToPhone", "&onDownLoadFail=1&taskId=" + entity.taskId);
        activity.runOnUiThread(new MarkDownloadFailedRunnable(this));
    }

    @Override
    public final void onDownloadSuccess(String newPath) {
        TaskEntity task = UserManage.getTaskEntity(entity.taskId);
        task.videoPath = newPath;
        // Opens the database session lazily when none exists yet, so update has a session to use.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadSuccess=1&taskId=" + entity.taskId);
        // The task is read again by id after the update, and that task's videoPath is the file
        // saved to the album.
        TaskEntity savedTask = UserManage.getTaskEntity(entity.taskId);
        NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), savedTask.videoPath, new MediaScanCallback(fragment));
        AppContext.getCurrentActivity().runOnUiThread(new MarkDownloadedRunnable(this));
    }

    @Override
    public final void onDownloadProgress(int progress) {
        AppContext.getCurrentActivity().runOnUiThread(new UpdateProgressRunnable(this, progress));
    }
}
