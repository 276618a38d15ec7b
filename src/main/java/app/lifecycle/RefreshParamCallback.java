/*
 * Wraps a response body into a JSON string for refreshParamResult on AiTaskViewModel and adds an
 * is_refresh marker. loadingState is cleared on the main handler whether the call fails or
 * succeeds.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import app.guide.AiFuncUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.json.JsonParser;
/**
 * 刷新参数回调实现
 */
public final class RefreshParamCallback implements Callback {
    public final AiTaskViewModel viewModel;
    /**
     * Set to 0 in the only constructor, so every result carries is_refresh 0.
     */
    public final int refreshFlag;

    public RefreshParamCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
        this.refreshFlag = 0;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // On failure no result is posted, so observers of refreshParamResult see only the loading
        // change.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        HashMap<String, Object> params = AiFuncUtils.singleEntryMap("param", respStr);
        // Stored as a number, unlike RefreshQueryCallback which stores it as a string; a body "x"
        // yields JSON with param "x" and is_refresh 0.
        params.put("is_refresh", refreshFlag);

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.refreshParamResult.postValue(JsonParser.toJson(params));
        });
    }
}
