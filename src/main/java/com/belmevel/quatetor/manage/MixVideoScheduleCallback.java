/*
 * Handles the HTTP reply to a mix-video schedule query and passes the outcome to the static
 * MixVideoTaskManager.listener. A transport failure resets the schedule. A reply whose code is not
 * 1 only shows its msg. A successful reply is parsed into a MixVideoScheduleEntity and passed to
 * onScheduleUpdate.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.text.TextUtils;

import app.json.JsonParser;

import app.core.AppContext;

import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MixVideoScheduleCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        // The static listener is read once into a local, so the null check and the call use the
        // same reference. With no listener, the failure is dropped.
        MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.listener;
        if (listener != null) {
            listener.onScheduleReset();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            JsonObjectWrapper object = JsonParser.parseObject(body);
            int code = object.getInteger("code");
            String msg = object.getString("msg");
            // The toast is posted to the UI thread because OkHttp runs these callbacks on a
            // background thread.
            if (code != 1) {
                //只有msg不为空时才弹Toast
                if (!TextUtils.isEmpty(msg)) {
                    Activity activity = AppContext.getCurrentActivity();
                    activity.runOnUiThread(new ToastMessageTask(activity, msg, 0));
                }
                return;
            }
            String resultJson = object.getString("result");
            MixVideoScheduleEntity entity = new JsonParser().fromJson(MixVideoScheduleEntity.class, resultJson);
            String str = entity.videoSize;
            MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.listener;
            if (listener != null) {
                listener.onScheduleUpdate(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestFailure("query_schedule", e.getMessage());
        }
    }
}
