/*
 * Turns download results for a mix video into a task update and a result code for the waiting
 * SaveResultCallback. On success it reports the file size and URL, stores the new path on the task
 * and saves it, then passes code 1 with empty info. On error it sends a saveFail report and passes
 * code -1 with the error message. A null resultCallback is allowed and is simply skipped.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import app.text.TextBuilder;
import app.dallavo.AppUtils;
import app.core.AppContext;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;

public final class VideoSaveCallback implements FileUtils.DownloadCallback {

    public final MixVideoTaskManager.SaveResultCallback resultCallback;
    public final TaskEntity task;
    public final String sourceUrl;

    public VideoSaveCallback(MixVideoTaskManager.SaveResultCallback resultCallback, TaskEntity task, String sourceUrl) {
        this.sourceUrl = sourceUrl;
        this.task = task;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onDownloadSuccess(String videoPath) {
        long fileLength = FileUtils.getFileSize(videoPath);
        String sourceUrl = this.sourceUrl;
        String way = "saveSuccess";
        String msg = "&fileLength=" + fileLength + "&url=" + NetworkUtils.encode(sourceUrl);
        UserManage.reportLogWithParam(AppContext.context, way, msg);

        // The task row is saved with the new path before the caller is told, so finishMixTask or
        // any other work started from the callback runs after the write.
        this.task.videoPath = videoPath;

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(this.task);

        if (this.resultCallback != null) {
            this.resultCallback.onSaveResult(1, "");
        }
    }

    @Override
    public final void onDownloadError(String errorMsg, FileDownParam param) {
        // Uses the same queryVideoSchedule way value as the saveFail report in finishMixTask.
        String way3 = TextBuilder.begin("&way=queryVideoSchedule&msg=").append(NetworkUtils.encode(errorMsg))
                .append("&url=").append(NetworkUtils.encode(this.sourceUrl)).toString();
        UserManage.reportLogWithParam(AppContext.context, "saveFail", way3);

        if (this.resultCallback != null) {
            this.resultCallback.onSaveResult(-1, errorMsg);
        }
    }
}
