package com.belmevel.baselib.manager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Result of one pay-behaviour report. Only a failed report is logged, with its source and event.
 */
public final class PayBehaviorCallback implements Callback {
    public final int frontTag;
    public final int eventId;

    public PayBehaviorCallback(int frontTag, int eventId) {
        this.frontTag = frontTag;
        this.eventId = eventId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("paybehavelog", "&fromType=" + frontTag + "&eventID=" + eventId + "&msg=" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
