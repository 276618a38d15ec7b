/*
 * Parses the text-audit reply for auditTextV2 and passes it to WarnCheckCallback.onAuditResult as
 * (result code, entity, original text, violated). Every failure path passes a null entity and
 * violated = true, so a caller that checks only the flag treats a failed audit as a violation. A
 * successful parse also copies the flag into AliOssWarnCheckPresenter.textViolated.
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

public final class AuditCallback implements Callback {
    public final int contentType;
    public final WarnCheckCallback callback;
    public final String text;

    public AuditCallback(int contentType, WarnCheckCallback callback, String text) {
        this.callback = callback;
        this.text = text;
        this.contentType = contentType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // After the callback, the network error is reported under the "text_audit_v2" tag.
        callback.onAuditResult(ResultCode.NetworkError.code, null, text, true);
        UserManage.reportRequestFailure("text_audit_v2", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The HTTP status is not checked: any body is parsed, and one that is not JSON ends in the
        // catch block.
        ResponseBody body = response.body();
        String s = body.string();
        Gson gson = new Gson();
        try {
            WarnCheckEntity warnCheckEntity = (WarnCheckEntity) gson.fromJson(s, new TypeToken<WarnCheckEntity>() {
            }.getType());
            if (warnCheckEntity == null) {
                callback.onAuditResult(ResultCode.Failure.code, null, text, true);
                return;
            }
            if (warnCheckEntity.code == 1) {
                if (warnCheckEntity.result == null) {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "text_audit", "&msg=result_is_null");
                    callback.onAuditResult(ResultCode.Failure.code, null, text, true);
                    return;
                }
                // The request's contentType is written into the result before it is handed on.
                warnCheckEntity.result.contentType = contentType;
                // isPass false means violated; for example, isPass = true gives violated = false
                // together with Success.
                boolean textViolated = !warnCheckEntity.result.isPass;
                AliOssWarnCheckPresenter.textViolated = textViolated;
                callback.onAuditResult(ResultCode.Success.code, warnCheckEntity, text, textViolated);

            } else {
                callback.onAuditResult(ResultCode.Failure.code, null, text, true);
                UserManage.reportRequestErrorWithExtra("text_audit_v2", "", "&code=0");
            }
        } catch (Exception e) {
            callback.onAuditResult(ResultCode.Failure.code, null, text, true);
            UserManage.reportRequestFailure("text_audit_v2", e.getMessage());
            e.printStackTrace();
        }
        body.close();

    }
}
