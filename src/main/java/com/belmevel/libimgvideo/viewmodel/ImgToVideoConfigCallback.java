/*
 * Delivers the raw body of the config request to AiImgVideoBViewModel.configResult; on failure it
 * reports through UserManage and posts null, so null means the load failed.
 */
package com.belmevel.libimgvideo.viewmodel;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImgToVideoConfigCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public ImgToVideoConfigCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("imgtovideoconfig", e.getMessage());
        this.viewModel.configResult.postValue(null);
    }

    public void onResponse(Call call, Response response) throws IOException {
        String profile = response.body().string();
        this.viewModel.configResult.postValue(profile);
    }
}
