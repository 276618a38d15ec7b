/*
 * Passes an HTTP response body unchanged to responseText on AiTaskViewModel. loadingState is
 * cleared on the main handler on both failure and success.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 响应字符串回调实现
 */
public final class ResponseStringCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public ResponseStringCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Failure posts nothing to responseText, so it keeps its previous value.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // Read on the network callback thread before posting; a null body throws
        // NullPointerException.
        String responseString = Objects.requireNonNull(response.body()).string();
        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.responseText.postValue(responseString);
        });
    }
}
