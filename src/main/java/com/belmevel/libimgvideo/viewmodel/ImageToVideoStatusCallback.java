/*
 * Completes a request for ImageToVideoViewModel like ImageToVideoCallback does, but posts to
 * submitResult and leaves the user counter unchanged.
 */
package com.belmevel.libimgvideo.viewmodel;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImageToVideoStatusCallback implements Callback {
    public final ImageToVideoViewModel viewModel;

    public ImageToVideoStatusCallback(ImageToVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onFailure(Call call, IOException e) {
        e.getMessage();
        e.printStackTrace();
        UserManage.reportRequestFailure("image_to_video", e.getMessage());
        this.viewModel.loading.postValue(Boolean.FALSE);
        // An empty string on submitResult marks a failed request, after it has been reported
        // through UserManage.
        this.viewModel.submitResult.postValue("");
    }

    public void onResponse(Call call, Response response) throws IOException {
        String imgToVideoRes = response.body().string();
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.submitResult.postValue(imgToVideoRes);
    }
}
