/*
 * Handles the reply to a like/dislike status request on the network callback thread. The first
 * item's likeOrDislike value is stored in the activity's feedbackState, and further UI work is
 * posted to the activity's handler. Failed, empty and unparseable replies are all reported under
 * the same request key.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.LikeStatusEntity;
import com.belmevel.baselib.manager.UserManage;

import app.json.JsonConverter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LikeStatusCallback implements Callback {

    public final AiScriptAnswerActivity activity;

    public LikeStatusCallback(AiScriptAnswerActivity a) {
        this.activity = a;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("like_or_dislike_list", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String val;
            // A missing body is treated as an empty string, so it goes through the same parsing
            // and error path as any other body.
            val = response.body() == null ? "" : response.body().string();
            LikeStatusEntity r = new JsonConverter().fromJson(LikeStatusEntity.class, val);
            // A null entity, a code other than 1, or an empty result list is reported with the raw
            // body and the extra "&code=0", and feedbackState keeps its old value.
            if(r == null || r.getCode().intValue() != 1 || r.getResult().size() == 0){
                String msg = "&code=0";
                UserManage.reportRequestErrorWithExtra("like_or_dislike_list",val,msg);
                return;
            }
            LikeStatusEntity.LikeStatusItem likeStatusItem = r.getResult().get(0);
            activity.feedbackState = likeStatusItem.getLikeOrDislike();
            // The handler post moves the follow-up onto the handler's thread, so it runs after
            // feedbackState is set.
            activity.handler.post(new androidx.appcompat.widget.x0_2(24,this));
        } catch (Exception e){
            e.printStackTrace();
            UserManage.reportRequestFailure("like_or_dislike_list",e.getMessage());
        }
    }
}
