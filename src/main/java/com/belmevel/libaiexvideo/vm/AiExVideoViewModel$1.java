package com.belmevel.libaiexvideo.vm;

import com.belmevel.quatetor.ui.SuccessToastRunnable;
import com.belmevel.quatetor.ui.fragments.ErrorToastRunnable;
import com.belmevel.baselib.net.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tasks.PostResultRunnable;

/**
 * OkHttp callback for the example request; results are posted to the view model's handler because
 * OkHttp calls back on its own worker thread.
 */
public final class AiExVideoViewModel$1 implements Callback {

    public final AiExVideoViewModel viewModel;

    public AiExVideoViewModel$1(AiExVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.handler.post(new ErrorToastRunnable(this, 9, e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body once; the body cannot be read again afterwards.
        String json = response.body().string();
        HttpResult result = (HttpResult) viewModel.gson.fromJson(json, new AiExVideoViewModel$1$1().getType());
        if (result == null) {
            viewModel.handler.post(new ErrorToastRunnable(this, 9, new IOException("Empty response body")));
            return;
        }
        // Code 0 is a failure (as in ExchangeVideoPresenter); any other code carries the example.
        if (result.code == 0) {
            viewModel.handler.post(new SuccessToastRunnable(this, 11, result));
            return;
        }
        viewModel.handler.post(new PostResultRunnable(this, 5, result));
    }
}
