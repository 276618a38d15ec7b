/*
 * Handles the reply to the ad-type request made in SplashActivity.fetchOppoAdType. Each handled
 * outcome ends by calling SplashActivity.startAfterDelay, so start-up goes on whether the request
 * fails, returns nothing parseable, or succeeds.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.OppoAIABean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AuditUtils;

import com.google.gson.JsonParseException;
import app.json.JsonParser;
import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Oppo AIA 接口回调：记录服务端返回的产品类型后继续启动流程。
 */
public final class OppoAiaCallback implements Callback {

    public final SplashActivity activity;

    public OppoAiaCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // 请求失败也继续进入启动流程
        SplashActivity.startAfterDelay(activity);
        Objects.toString(e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body into memory, and the body can be read only once.
        String json = body.string();
        JsonParser gson = new JsonParser();
        try {
            OppoAIABean oppoAIABean = gson.fromJson(OppoAIABean.class, json);
            if (oppoAIABean == null) {
                // 解析结果为空时类型记为 1，并继续进入启动流程
                AuditUtils.oppoAdType = 1;
                SplashActivity.startAfterDelay(activity);
                body.close();
                return;
            }
            // Only code 1 overwrites oppoAdType; any other code leaves the 0 set before the
            // request.
            if(oppoAIABean.getCode() == 1){
                AuditUtils.oppoAdType = oppoAIABean.getResult().getAdtype();
                UserManage.reportLogWithUserCode("oppoaia", "", "&OPPO_AIA=" + AuditUtils.oppoAdType);
            }
        } catch (JsonParseException e) {
            // A parse error is only logged, and control still falls through to the start-up call
            // below.
            e.printStackTrace();
        }
        SplashActivity.startAfterDelay(activity);
        body.close();
    }
}
