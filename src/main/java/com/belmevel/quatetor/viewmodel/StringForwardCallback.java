package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Passes the raw body text to resultLiveData of GamePlayDetailViewModel; a failed call passes an empty
 * string instead.
 */
public final class StringForwardCallback implements Callback {
    public final GamePlayDetailViewModel viewModel;

    public StringForwardCallback(GamePlayDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.resultLiveData.postValue("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        this.viewModel.resultLiveData.postValue(response.body().string());
    }
}
