/*
 * Runs on OkHttp's callback thread, so both LiveData values are updated with postValue rather than
 * setValue.
 */
package com.belmevel.libpicdance.viewmodel;

import androidx.annotation.NonNull;

import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;

import java.io.IOException;

import app.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** dancedristyleconfig answer: ends the loading and publishes the parsed config (null on failure). */
public final class StyleConfigCallback implements Callback {
    public final DanceStyleViewModel viewModel;

    public StyleConfigCallback(DanceStyleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.styleConfig.postValue(null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        DanceStyleNewConfigEntity config = null;
        // Any exception while reading or parsing the body, such as malformed JSON, leaves config
        // null, which the style list treats like a network failure.
        try {
            config = new JsonParser().fromJson(DanceStyleNewConfigEntity.class, response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.styleConfig.postValue(config);
    }
}
