/*
 * Sends a request's outcome to UserInfoViewModel.infoLiveData: the full body text on any HTTP
 * response, or an empty string on failure, posted with postValue so any thread may deliver it.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResultForwardCallback implements Callback {
    public final UserInfoViewModel viewModel;

    public ResultForwardCallback(UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.infoLiveData.postValue("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        this.viewModel.infoLiveData.postValue(response.body().string());
    }
}
