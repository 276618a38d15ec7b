/*
 * Parses the audit reply for auditLongText and passes it to onDetailResult as (result code,
 * contentType, entity JSON, original text, violated). The request's contentType is passed on every
 * path, failures included; on every failure the entity JSON is null and violated is true. On
 * success, the parsed entity gets that contentType, updates AliOssWarnCheckPresenter.textViolated
 * and is re-serialized with Gson.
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

public final class LongTextDetailCallback implements Callback {
    public final int contentType;
    public final WarnCheckCallback callback;
    public final String text;

    public LongTextDetailCallback(int contentType, WarnCheckCallback callback, String text) {
        this.callback = callback;
        this.text = text;
        this.contentType = contentType;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // A network error gives NetworkError rather than Failure, so the receiver can tell the two
        // apart.
        callback.onDetailResult(ResultCode.NetworkError.code, contentType, null, text, true);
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
                callback.onDetailResult(ResultCode.Failure.code, contentType, null, text, true);
                return;
            }
            if (warnCheckEntity.code == 1) {
                if (warnCheckEntity.result == null) {
                    // Logs under the same "long_text_audit" tag as LongTextAuditCallback.
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                    callback.onDetailResult(ResultCode.Failure.code, contentType, null, text, true);
                    return;
                }
                warnCheckEntity.result.contentType = contentType;
                // violated is the inverse of isPass: isPass = false gives true.
                boolean textViolated = !warnCheckEntity.result.isPass;
                AliOssWarnCheckPresenter.textViolated = textViolated;
                String entityString = jsonparser.toJson(warnCheckEntity);
                callback.onDetailResult(ResultCode.Success.code, contentType, entityString, text, textViolated);
            } else {
                callback.onDetailResult(ResultCode.Failure.code, contentType, null, text, true);
            }
            body.close();
        } catch (Exception e) {
            // Parse errors, and exceptions thrown by the success call inside the try, also end
            // here with Failure.
            callback.onDetailResult(ResultCode.Failure.code, contentType, null, text, true);
            e.printStackTrace();
        }
    }


}
