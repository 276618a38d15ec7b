/*
 * Handles the server reply to a composite-video request. On success it stores a new task record
 * under the task id the server returns, copying theme, video type and keywords from the task it
 * came from. It then posts a stop request for the old id, whose StopVideoCallback carries the new
 * id. A network error, a non-success code or an exception while parsing each ends in
 * callBack.onFailure with a ResultCode and a report under the name composite_video. A server
 * message, when present, is shown on the UI thread first.
 */
package com.belmevel.quatetor.manage;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.core.AppContext;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class CompositeVideoResponseCallback implements Callback {
    /**
     * May be null, and every use checks for that. On the success path it is handed on to
     * StopVideoCallback, which gives the final outcome.
     */
    public final Contact.CompositeVideoCallBack callBack;
    /**
     * Id of the task the request was made for. It is both the source of the copied fields and the
     * id sent to the stop endpoint.
     */
    public final String taskId;

    public CompositeVideoResponseCallback(Contact.CompositeVideoCallBack compositeVideoCallbackImpl, String str) {
        this.callBack = compositeVideoCallbackImpl;
        this.taskId = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.getMessage();
        Contact.CompositeVideoCallBack compositeVideoCallBack = this.callBack;
        if (compositeVideoCallBack != null) {
            // A network error maps to NetworkError, while a bad code or an exception in onResponse
            // maps to Failure.
            compositeVideoCallBack.onFailure(ResultCode.NetworkError.code);
        }
        UserManage.reportRequestFailure("composite_video", iOException.getMessage());
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            JsonObjectWrapper j = JsonParser.parse(string);
            Integer o = j.getInteger("code");
            if (o.intValue() == 1) {
                // The server issues a fresh id: r names the new task from here on, while
                // this.taskId stays the earlier one.
                String r = j.getJsonObject("result").getString("taskId");
                TaskEntity findTaskById = UserManage.getTaskEntity(this.taskId);
                TaskEntity taskEntity = new TaskEntity();
                taskEntity.setTaskID(r);
                // The new record starts at progress "0". The three copied fields are left unset
                // when no stored task matches this.taskId.
                taskEntity.setSchedule("0");
                if (findTaskById != null) {
                    taskEntity.setScriptTheme(findTaskById.getScriptTheme());
                    taskEntity.setVideoTypeId(findTaskById.videoTypeId);
                    taskEntity.setScriptMainKeywords(findTaskById.getScriptMainKeywords());
                }
                // open the database session on first use
                if (GreenDaoMigrator.daoSession == null) {
                    Application application = ActivityRegistry.getInstance().application;
                    SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                    GreenDaoMigrator.daoSession = new DaoMaster(writableDatabase).newSession();
                }
                // The row is inserted before the stop request is sent, so the row for r is already
                // stored when StopVideoCallback later looks the task up by r.
                GreenDaoMigrator.daoSession.taskEntityDao.insert(taskEntity);
                String str = this.taskId;
                Contact.CompositeVideoCallBack compositeVideoCallBack = this.callBack;
                FormBody build = new FormBody.Builder().add("taskId", str).build();
                // The form carries the old id, while the callback gets the new id r, which it uses
                // to start progress polling.
                DataService.postEnqueue("https://video-service.example" + "/papp/ai_video/stop", build, new StopVideoCallback(compositeVideoCallBack, r));
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_VIDEO.id);
                UserManage.reportLogWithParam(AppContext.context, "makeVideo", "&start=1&method=composite_video");
                return;
            }
            String r2 = j.getString("msg");
            // An empty or missing msg skips the UI message but still reports the error and fails
            // the callback.
            if (!TextUtils.isEmpty(r2)) {
                AppContext.getCurrentActivity().runOnUiThread(new ShowCompositeVideoMessage(r2));
            }
            UserManage.reportRequestErrorWithExtra("composite_video", string, "&code=" + o + "&method=composite_video");
            Contact.CompositeVideoCallBack compositeVideoCallBack2 = this.callBack;
            if (compositeVideoCallBack2 != null) {
                compositeVideoCallBack2.onFailure(ResultCode.Failure.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestFailure("composite_video", e.getMessage());
            Contact.CompositeVideoCallBack compositeVideoCallBack3 = this.callBack;
            if (compositeVideoCallBack3 != null) {
                compositeVideoCallBack3.onFailure(ResultCode.Failure.code);
            }
        }
    }
}
