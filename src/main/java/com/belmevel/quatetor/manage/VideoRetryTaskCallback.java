/*
 * Handles the reply to a retry request for a video task. On a success code it resets the stored
 * task's progress, finish flag, progress image, retry count and decimal flag, and saves it. It
 * then restarts progress polling and refreshes both the fragment's list and the AI-video history.
 * Network failures and non-success codes each show a toast on the UI thread and are reported under
 * retry_task; exceptions are only reported.
 */
package com.belmevel.quatetor.manage;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belmevel.quatetor.ui.fragments.VideoManageListener;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;

import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.json.JsonParser;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VideoRetryTaskCallback implements Callback {
    public final VideoDetailEntity videoDetail;
    /**
     * Held under the VideoManage.EmptyCallback type but built from a VideoManageListener, which
     * onResponse casts back to reach its fragment's adapter.
     */
    public final VideoManage.EmptyCallback fragment;

    public VideoRetryTaskCallback(VideoDetailEntity videoDetailEntity, VideoManageListener videoManageListener) {
        this.videoDetail = videoDetailEntity;
        this.fragment = videoManageListener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        AppContext.getCurrentActivity().runOnUiThread(new ShowRetryNetworkHintOnFailure());
        UserManage.reportRequestFailure("retry_task", iOException.getMessage());
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            Log.d("VideoTask", "retryTask_jsonStr=" + string);
            if (JsonParser.parse(string).getInteger("code").intValue() == 1) {
                TaskEntity findTaskById = UserManage.getTaskEntity(this.videoDetail.taskId);
                if (findTaskById != null) {
                    // Resetting schedule to "0" and slowDecimalPoint to false puts the task back
                    // at the start, and ProgressTickRunnable again rounds its progress down to
                    // whole steps.
                    findTaskById.schedule = "0";
                    findTaskById.isOver = "0";
                    findTaskById.scheduleImgUrl = null;
                    findTaskById.retryNum = 0;
                    findTaskById.slowDecimalPoint = false;
                    // open the database session on first use
                    if (GreenDaoMigrator.daoSession == null) {
                        Application application = ActivityRegistry.getInstance().application;
                        SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                        GreenDaoMigrator.daoSession = new DaoMaster(writableDatabase).newSession();
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(findTaskById);
                }
                // Called after the update, so the restarted polling begins from the saved reset.
                VideoManage.startScheduleQuery(findTaskById);
                ((VideoManageListener) this.fragment).fragment.adapter.notifyDataChanged();
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_VIDEO.id);
                return;
            }
            // Any non-success code shows the same hint text as a network failure.
            AppContext.getCurrentActivity().runOnUiThread(new ShowRetryNetworkHintOnError());
            UserManage.reportRequestErrorWithExtra("retry_task", string, "&code=0");
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestFailure("retry_task", e.getMessage());
        }
    }
}
