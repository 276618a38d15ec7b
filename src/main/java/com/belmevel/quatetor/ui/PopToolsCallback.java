/*
 * Runs when deletion of the video in progress is confirmed. Queued handler callbacks are removed
 * first, then the video's task record, if one exists, and its list row are deleted by id. Finally
 * the tools popup is dismissed, and the progress card is hidden while the list refreshes.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopDeleteRemind;

/** Delete confirmed in the tools popup of the video being made: drops its row and task, stops polling. */
public final class PopToolsCallback implements PopDeleteRemind.ConfirmListener {
    public final long videoId;
    public final View anchor;
    public final MivoViaHistoryActivity activity;

    public PopToolsCallback(long videoId, View anchor, MivoViaHistoryActivity activity) {
        this.videoId = videoId;
        this.anchor = anchor;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Pending handler callbacks are dropped before the rows are deleted, so no queued update
        // runs on the removed video.
        activity.removeHandlerCallbacks();
        TaskEntity task = UserManage.getTaskByVideoId(videoId);
        // A video may have no task record; in that case only the list row is deleted.
        if (task != null) {
            GreenDaoMigrator.getDaoSession().taskEntityDao.delete(task);
        }
        GreenDaoMigrator.getDaoSession().videoListEntityDao.deleteByKey(videoId);
        if (activity.historyTools != null) {
            // The popup is dismissed only if it was ever created.
            activity.historyTools.dismiss();
        }
        activity.hideProgressAndRefresh();
    }
}
