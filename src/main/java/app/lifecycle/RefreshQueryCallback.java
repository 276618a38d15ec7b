/*
 * Delivers list query results to musicListResult on AiTaskViewModel as JSON holding is_refresh and
 * the raw body. It also resets the view model's loading flag along with loadingState on the main
 * handler.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.json.JsonParser;
/**
 * 刷新查询回调实现
 */
public final class RefreshQueryCallback implements Callback {
    public final AiTaskViewModel viewModel;
    /**
     * Supplied by the caller and echoed back as a string, e.g. 1 becomes "1", so the observer can
     * tell which kind of load produced the list.
     */
    public final int isRefresh;

    public RefreshQueryCallback(AiTaskViewModel viewModel, int isRefresh) {
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            // Failure posts an empty string rather than JSON and clears loading at once.
            viewModel.musicListResult.postValue("");
            viewModel.loading = false;
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_refresh", String.valueOf(isRefresh));
        params.put("param", String.valueOf(respStr));

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.musicListResult.postValue(JsonParser.toJson(params));
            // On success loading stays true for 300 ms after the list is posted and turns false
            // only once that delay passes.
            viewModel.mainHandler.postDelayed(() -> {
                viewModel.loading = false;
            }, 300L);
        });
    }
}
