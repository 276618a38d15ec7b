/*
 * Forwards a request's outcome to TextViewModel.textLiveData: the whole body text for any HTTP
 * response, or an empty string on failure.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TextForwardCallback implements Callback {
    public final TextViewModel viewModel;

    public TextForwardCallback(TextViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.viewModel.textLiveData.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A response body can be consumed only once, so its text is kept in a local before
        // posting.
        String resultJson = response.body().string();
        this.viewModel.textLiveData.postValue(resultJson);
    }
}
