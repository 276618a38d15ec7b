/*
 * Finishes MontageTaskViewModel.loadTaskList. A failure is reported and only clears the loading
 * flag. A response clears the flag and posts the body, wrapped together with the refresh value, as
 * one JSON string.
 */
package com.belmevel.quatetor.viewmodel;

import app.jsonutil.JsonUtils;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MontageTaskCallback implements Callback {
    public final MontageTaskViewModel viewModel;
    /**
     * Passed through unchanged into the posted JSON as is_refresh.
     */
    public final int refresh;

    public MontageTaskCallback(MontageTaskViewModel montageTaskViewModel, int refresh) {
        this.viewModel = montageTaskViewModel;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("/papp/listmontagetaskinfo", e.getMessage());
        // taskListLiveData is left untouched on failure, so observers only see loading go FALSE.
        this.viewModel.loadingLiveData.postValue(Boolean.FALSE);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String responseBody = response.body().string();
        this.viewModel.loadingLiveData.postValue(Boolean.FALSE);
        // For refresh 1 and body B, the posted JSON holds param B and is_refresh 1; HashMap gives
        // no fixed key order.
        HashMap map = new HashMap();
        map.put("param", responseBody);
        map.put("is_refresh", Integer.valueOf(this.refresh));
        this.viewModel.taskListLiveData.postValue(JsonUtils.toJson(map));
    }
}
