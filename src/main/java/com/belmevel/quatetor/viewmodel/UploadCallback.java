/*
 * Finishes the upload that ImageUploadTask enqueues: loading is cleared on either outcome, and
 * composeResult gets the raw body, or an empty string on network failure.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 图片上传请求回调
 */
public class UploadCallback implements Callback {

    public final AiChangeBoardListViewModel viewModel;

    public UploadCallback(AiChangeBoardListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        viewModel.loading.postValue(false);
        viewModel.composeResult.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body().string();
        viewModel.loading.postValue(false);
        viewModel.composeResult.postValue(json);
    }

}
