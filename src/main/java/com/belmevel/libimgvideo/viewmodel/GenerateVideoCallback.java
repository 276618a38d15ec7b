/*
 * Completes a generation request for AiImgVideoBViewModel, clearing loading on both outcomes and
 * posting the body, or an empty string after reporting the failure, to generateResult.
 */
package com.belmevel.libimgvideo.viewmodel;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class GenerateVideoCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public GenerateVideoCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onFailure(Call call, IOException e) {
        e.getMessage();
        e.printStackTrace();
        UserManage.reportRequestFailure("image_to_video", e.getMessage());
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.generateResult.postValue("");
    }

    public void onResponse(Call call, Response response) throws IOException {
        String imgToVideoRes = response.body().string();
        // Each reply raises the user counter by one, e.g. 4 becomes 5; OkHttp calls onResponse for
        // any HTTP status, so error replies count too.
        UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.generateResult.postValue(imgToVideoRes);
    }
}
