/*
 * Forwards an OkHttp call's outcome to PromptViewModel.result: the raw body for any response, or
 * an empty string on network failure.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PromptCallback implements Callback {

    public final PromptViewModel viewModel;

    public PromptCallback(PromptViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.result.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body().string();
        viewModel.result.postValue(json);
    }
}
