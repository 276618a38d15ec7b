/*
 * Posts a task's response body together with its id as JSON to taskResult on AiTaskViewModel.
 * loadingState is cleared on the main handler whether the call fails or succeeds.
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
 * 任务结果回调实现
 */
public final class TaskResultCallback implements Callback {
    public final AiTaskViewModel viewModel;
    /**
     * Copied into the output so the result can be matched to the task that requested it.
     */
    public final String taskId;

    public TaskResultCallback(AiTaskViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // On failure taskResult is not touched, so observers see only the loading change.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        // The JSON carries the raw body under param next to taskId, for example taskId "t1" with
        // param "b".
        params.put("param", respStr);

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.taskResult.postValue(JsonParser.toJson(params));
        });
    }
}
