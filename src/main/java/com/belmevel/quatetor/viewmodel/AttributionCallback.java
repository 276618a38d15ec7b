/*
 * Completes the attribution report started by GuideViewModel.reportAttribution: it logs the
 * milliseconds since startTime with outTime=1 on failure or outTime=0 on a response, then posts
 * the body, or an empty string on failure, to attributionResult.
 */
package com.belmevel.quatetor.viewmodel;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.core.AppContext;

public class AttributionCallback implements Callback {

    public final GuideViewModel viewModel;
    public final long startTime;

    public AttributionCallback(GuideViewModel viewModel, long startTime) {
        this.viewModel = viewModel;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        long endTime = System.currentTimeMillis();
        e.printStackTrace();
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "androidAppAttribution", "&outTime=1&useTime="+(endTime-startTime));
        String message = e.getMessage();
        viewModel.attributionResult.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // endTime is taken before the body is read, so useTime stops when the response arrives;
        // start 1000 and end 1450 log useTime=450.
        long endTime = System.currentTimeMillis();
        String json = response.body().string();
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "androidAppAttribution", "&outTime=0&useTime="+(endTime-startTime));
        viewModel.attributionResult.postValue(json);
    }
}
