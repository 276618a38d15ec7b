/*
 * Handles the reply to the stop request sent after a composite video is created, and turns it into
 * the final outcome for the caller's CompositeVideoCallBack. A success code starts progress
 * polling for the new task and sets VideoManage.pending. Anything else ends in onFailure with a
 * ResultCode.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import app.lorrotor.ResultCode;
import app.json.JsonParser;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StopVideoCallback implements Callback {
    public final Contact.CompositeVideoCallBack callBack;
    /**
     * The new task id from the composite-video reply, not the id sent to the stop endpoint.
     */
    public final String taskId;

    public StopVideoCallback(Contact.CompositeVideoCallBack compositeVideoCallBack, String str) {
        this.callBack = compositeVideoCallBack;
        this.taskId = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        UserManage.reportRequestFailure("video_stop", iOException.getMessage());
        Contact.CompositeVideoCallBack compositeVideoCallBack = this.callBack;
        if (compositeVideoCallBack != null) {
            compositeVideoCallBack.onFailure(ResultCode.NetworkError.code);
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        if (JsonParser.parse(response.body().string()).getInteger("code").intValue() == 1) {
            // Polling starts before the caller hears of success, so the task is already being
            // watched when onSuccess runs.
            VideoManage.startScheduleQuery(UserManage.getTaskEntity(this.taskId));
            VideoManage.pending = true;
            Contact.CompositeVideoCallBack compositeVideoCallBack = this.callBack;
            if (compositeVideoCallBack != null) {
                compositeVideoCallBack.onSuccess(this.taskId);
                return;
            }
            return;
        }
        Contact.CompositeVideoCallBack compositeVideoCallBack2 = this.callBack;
        if (compositeVideoCallBack2 != null) {
            compositeVideoCallBack2.onFailure(ResultCode.Failure.code);
        }
    }
}
