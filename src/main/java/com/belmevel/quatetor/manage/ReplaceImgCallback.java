/*
 * Handles the OkHttp response of a storyboard image replacement for one image id. On a JSON code
 * of 1 it finds the stored picture by imgId and then that picture's modify task. It marks the task
 * no longer valid but adopted and saves it before reporting success. Other codes and network
 * errors go to the optional callback and to UserManage, and any exception while parsing or saving
 * becomes a Failure result carrying the exception message.
 */
package com.belmevel.quatetor.manage;

import app.lorrotor.ResultCode;
import com.belmevel.baselib.net.Contact;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ReplaceImgCallback implements Callback {

    private final Contact.ReplaceStorybardImgCallBack callback;

    private final int imgId;

    /**
     * callback may be null; every path checks it before use.
     */
    public ReplaceImgCallback(int imgId, Contact.ReplaceStorybardImgCallBack callback) {
        this.callback = callback;
        this.imgId = imgId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onReplaceStorybardImgResult(ResultCode.NetworkError.code, e.getMessage());
        }
        UserManage.reportRequestFailure("modify_storyboard_img", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Reading the body consumes it, so it is parsed only once; any exception from here on
            // is caught below and reported as Failure.
            JsonObjectWrapper json = JsonParser.parse(response.body().string());
            Integer code = json.getInteger("code");
            String msg = json.getString("msg");
            if (code.intValue() == 1) {
                StoryboardPictureEntity storyboardPictureEntity = StoryboardModifyManager.findPictureByImgId(imgId);
                if (storyboardPictureEntity != null) {
                    // The task is matched by the picture's storyboardTaskId; when either lookup
                    // finds nothing, the database is left as it was but success is still reported.
                    StoryboardModifyTaskEntity storyboardTask = StoryboardModifyManager.findTaskById(storyboardPictureEntity.storyboardTaskId);
                    if (storyboardTask != null) {
                        storyboardTask.isValid = false;
                        storyboardTask.isAdopt = true;
                        // The shared greenDAO session is created lazily here, so this can run
                        // before anything else has opened the database.
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                        }
                        GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.update(storyboardTask);
                    }
                }
                if (callback != null) {
                    callback.onReplaceStorybardImgResult(ResultCode.Success.code, "");
                }
            } else {
                if (callback != null) {
                    callback.onReplaceStorybardImgResult(ResultCode.Failure.code, msg);
                }
                // Server-side rejections are logged with an extra code=0 marker, while network
                // failures go through reportRequestFailure instead.
                UserManage.reportRequestErrorWithExtra("modify_storyboard_img", msg, "&code=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onReplaceStorybardImgResult(ResultCode.Failure.code, e.getMessage());
            }
        }
    }
}
