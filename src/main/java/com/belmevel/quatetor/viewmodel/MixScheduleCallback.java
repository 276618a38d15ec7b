/*
 * Receives the answer of an OkHttp call and posts the whole response body, read as text, to
 * MixScheduleViewModel.result; a failed call posts nothing, so observers keep the previous value.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Mix-video schedule query: the response body goes to the view model's result. */
public final class MixScheduleCallback implements Callback {

    public final MixScheduleViewModel viewModel;

    public MixScheduleCallback(MixScheduleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // postValue hands the body to the main thread, since OkHttp runs this callback on one of
        // its own worker threads.
        viewModel.result.postValue(response.body().string());
    }
}
