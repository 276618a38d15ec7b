/*
 * Completes the function recommendation request of AiImgVideoBViewModel: both outcomes clear
 * loading and post to functionRecResult, the raw body on success or an empty map serialized as
 * JSON on failure, so observers always receive a string.
 */
package com.belmevel.libimgvideo.viewmodel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.jsonutil.JsonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FunctionRecCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public FunctionRecCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onResponse(Call call, Response response) throws IOException {
        String imgToVideoRes = response.body().string();
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.functionRecResult.postValue(imgToVideoRes);
    }

    public void onFailure(Call call, IOException e) {
        this.viewModel.loading.postValue(Boolean.FALSE);
        Map<String, Object> map = new HashMap();
        this.viewModel.functionRecResult.postValue(JsonUtils.toJson(map));
    }
}
