/*
 * Parses the audit reply for auditTextV3 and passes it to onLongTextResult as (entity JSON,
 * original text, violated, result code). On success, the entity is filled with the request's
 * contentType and re-serialized with Gson, so the receiver gets a string rather than an object.
 * Failures, network errors included, pass null JSON and violated = true. Apart from the log for a
 * missing result, no failure is reported to UserManage.
 */
package com.belmevel.baselib.presenters;

import com.google.gson.Gson;
import app.core.AppContext;
import app.lorrotor.ResultCode;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import app.callback.WarnCheckCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LongTextAuditCallback implements Callback {
    public final int contentType;
    public final WarnCheckCallback callback;
    public final String text;

    public LongTextAuditCallback(int contentType, WarnCheckCallback callback, String text) {
        this.callback = callback;
        this.text = text;
        this.contentType = contentType;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures are neither logged nor reported here.
        callback.onLongTextResult(null, text, true, ResultCode.NetworkError.code);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            String resultString = body.string();
            Gson jsonparser = new Gson();
            WarnCheckEntity warnCheckEntity = (WarnCheckEntity) jsonparser.fromJson(resultString, new TypeToken<WarnCheckEntity>() {
            }.getType());
            if (warnCheckEntity == null) {
                callback.onLongTextResult(null, text, true, ResultCode.Failure.code);
                return;
            }
            // Only code 1 counts as a successful audit; any other code gives Failure.
            if (warnCheckEntity.code == 1) {
                if (warnCheckEntity.result == null) {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                    callback.onLongTextResult(null, text, true, ResultCode.Failure.code);
                    return;
                }
                warnCheckEntity.result.contentType = contentType;
                boolean textViolated = !warnCheckEntity.result.isPass;
                AliOssWarnCheckPresenter.textViolated = textViolated;
                // Serialized after contentType is set, so the JSON carries the request's
                // contentType.
                String entityString = jsonparser.toJson(warnCheckEntity);
                callback.onLongTextResult(entityString, text, textViolated, ResultCode.Success.code);
            } else {
                callback.onLongTextResult(null, text, true, ResultCode.Failure.code);
            }
            body.close();
        } catch (Exception e) {
            callback.onLongTextResult(null, text, true, ResultCode.Failure.code);
            e.printStackTrace();
        }
    }
}
