/*
 * OkHttp callback for the send_recommend_msg request that turns the reply into recommendation
 * strings for a RecommendResultCallback. A 200 response with a non-empty body is parsed into
 * AiExtendContentResult, and code 1 passes its recommend list to onSuccess. Any other code calls
 * onFailure and reports the server message. Other statuses or an empty body call onFailure only,
 * and a network error calls onFailure and reports the exception message.
 */
package com.belmevel.quatetor.utils;

import android.text.TextUtils;

import com.belmevel.baselib.entities.AiExtendContentResult;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RecommendCallback implements Callback {
    public final AiChatConnectUtils.RecommendResultCallback listener;

    public RecommendCallback(AiChatConnectUtils.RecommendResultCallback recommendResultCallback) {
        this.listener = recommendResultCallback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.listener.onFailure();
        UserManage.reportRequestFailure("send_recommend_msg", iOException.getMessage());
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status check, because a response body can be consumed only
        // once.
        String string = response.body().string();
        if (response.code() == 200 && !TextUtils.isEmpty(string)) {
            AiExtendContentResult aiExtendContentResult = android.support.v4.media.AppHelper.fromJson(AiExtendContentResult.class, string);
            if (aiExtendContentResult.getCode().intValue() == 1) {
                this.listener.onSuccess(aiExtendContentResult.getResult().getRecommend());
                return;
            }
            this.listener.onFailure();
            UserManage.reportRequestErrorWithExtra("send_recommend_msg", aiExtendContentResult.getMsg().toString(), "&code=" + "0");
            return;
        }
        this.listener.onFailure();
    }
}
