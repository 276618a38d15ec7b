/*
 * Ends a batch delete request through the view model's two LiveData. Loading is cleared first,
 * then the result LiveData receives the body text. On a transport failure it receives an empty
 * string instead, so an empty value marks a failed request.
 */
package com.belmevel.libaipicmosaic.vm;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** batch_del answer: ends the loading and hands the raw JSON on ("" when there is no network). */
public final class BatchDeleteCallback implements Callback {
    public final PelviNorViewModel viewModel;

    public BatchDeleteCallback(PelviNorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.pelviNorPlayResultLiveData.postValue("");
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body = response.body().string();
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.pelviNorPlayResultLiveData.postValue(body);
    }
}
