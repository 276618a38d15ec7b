/*
 * Completes a request for LoadingViewModel. Either outcome first clears loadingLiveData and then
 * fills resultLiveData: with the full body text on a response, or with an empty string on failure.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LoadingForwardCallback implements Callback {
    public final LoadingViewModel viewModel;

    public LoadingForwardCallback(LoadingViewModel loadingViewModel) {
        this.viewModel = loadingViewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.loadingLiveData.postValue(Boolean.FALSE);
        this.viewModel.resultLiveData.postValue("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read before the flag is cleared, so neither field changes until the read
        // succeeds. onResponse also covers non-success HTTP statuses.
        String string = response.body().string();
        this.viewModel.loadingLiveData.postValue(Boolean.FALSE);
        this.viewModel.resultLiveData.postValue(string);
    }
}
