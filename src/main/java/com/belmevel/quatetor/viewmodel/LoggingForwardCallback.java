/*
 * Forwards a request's outcome to SimpleResultViewModel.resultLiveData. It posts the body text on
 * any response, or null after printing the stack trace on failure.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LoggingForwardCallback implements Callback {
    public final SimpleResultViewModel viewModel;

    public LoggingForwardCallback(SimpleResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Here null, not the empty string the other forwarding callbacks use, marks a failure, so
        // observers must check for null.
        this.viewModel.resultLiveData.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String resultJson = response.body().string();
        this.viewModel.resultLiveData.postValue(resultJson);
    }
}
