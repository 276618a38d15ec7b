/*
 * Packs a response body into JSON for refreshResponseResult on AiTaskViewModel under the keys
 * responseParam and isRefresh. loadingState is cleared on the main handler on both failure and
 * success.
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
 * 刷新响应回调实现
 */
public final class RefreshResponseCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final int isRefresh;

    public RefreshResponseCallback(AiTaskViewModel viewModel, int isRefresh) {
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Failure posts nothing to refreshResponseResult.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        // These keys are camelCase, unlike the param and is_refresh keys of the other refresh
        // callbacks, so observers of this LiveData must read responseParam and isRefresh.
        HashMap<String, Object> params = AiFuncUtils.singleEntryMap("responseParam", respStr);
        // Stored as a string, so isRefresh 0 becomes "0".
        params.put("isRefresh", String.valueOf(isRefresh));

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.refreshResponseResult.postValue(JsonParser.toJson(params));
        });
    }
}
