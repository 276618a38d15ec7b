/*
 * Handles the server response to a retry request for a mix task. On a network failure or a
 * response code other than 1, it shows a check-network toast on the UI thread and reports the
 * error. On success it resets the stored task to zero progress, restarts schedule polling, and
 * reloads the task list and AI mix history.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.ListUtils;
import app.core.AppContext;

import com.belmevel.quatetor.ui.fragments.QuateTorManageListener;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import app.lorrotor.HomeTab;
import app.json.JsonParser;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 重试任务回调
 */
public final class RetryTaskCallback implements Callback {

    /**
     * Declared as MixTaskHandle but always set from an QuateTorManageListener; the cast in onResponse
     * relies on this.
     */
    public final MixVideoTaskManager.MixTaskHandle host;
    public final VideoDetailEntity videoDetail;

    public RetryTaskCallback(VideoDetailEntity videoDetail, QuateTorManageListener host) {
        this.host = host;
        this.videoDetail = videoDetail;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppContext.getCurrentActivity().runOnUiThread(new RetryNetworkToastOnFailure());
        String exMsg = e.getMessage();
        UserManage.reportRequestFailure("retry_task", exMsg);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();
            // The raw response body is logged under the dev tag before its code is checked.
            Log.d("dev", "retryTask_jsonStr=" + jsonStr);

            if (JsonParser.parse(jsonStr).getInt("code") != 1) {
                AppContext.getCurrentActivity().runOnUiThread(new RetryNetworkToastOnBadCode());
                String paramCode = "&code=0";
                UserManage.reportRequestErrorWithExtra("retry_task", jsonStr, paramCode);
                return;
            }

            TaskEntity task = UserManage.getTaskEntity(videoDetail.taskId);
            if (task != null) {
                // Zeroing the schedule makes the next query send 0 as the base progress, which
                // matches the progress reset in restartPolling.
                task.schedule = "0";
                task.setMixTaskStatus(0);

                // When no session exists yet, this path opens one through DbUpgradeHelper and
                // DaoMaster.
                if (GreenDaoMigrator.daoSession == null) {
                    Application app = ActivityRegistry.getInstance().application;
                    DbUpgradeHelper helper = new DbUpgradeHelper(app);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    DaoMaster master = new DaoMaster(db);
                    GreenDaoMigrator.daoSession = master.newSession();
                }
                GreenDaoMigrator.daoSession.taskEntityDao.update(task);
            }

            // restartPolling clears all pending handler work, resets progress to 0 and queries the
            // schedule again.
            MixVideoTaskManager.restartPolling(task);

            QuateTorManageListener hostAi = (QuateTorManageListener) host;
            // Reloads the task list from the start (refresh 1), then refreshes the AI mix history.
            hostAi.owner.videoViewModel.loadTaskList(1, "");
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_MIX_VIDEO.id);

        } catch (Exception e) {
            // Parse, database and UI-refresh errors are printed and reported under retry_task; no
            // retry follows.
            e.printStackTrace();
            String exMsg = e.getMessage();
            UserManage.reportRequestFailure("retry_task", exMsg);
        }
    }

    /**
     * Posted from onFailure; it shows the same text as RetryNetworkToastOnBadCode.
     */
    public static final class RetryNetworkToastOnFailure implements Runnable {
        @Override
        public final void run() {
            ListUtils.showToast("请检查网络后重试", 0);
        }
    }

    public static final class RetryNetworkToastOnBadCode implements Runnable {
        @Override
        public final void run() {
            ListUtils.showToast("请检查网络后重试", 0);
        }
    }
}
