package com.belmevel.baselib.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Ends a funnel event report; the outcome is not used (the event id is already recorded). */
public final class ReportFunnelCallback implements Callback {
    public final int eventItemId;

    public ReportFunnelCallback(int eventItemId) {
        this.eventItemId = eventItemId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.getMessage();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
