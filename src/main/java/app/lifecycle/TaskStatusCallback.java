/*
 * Reports a task's status response as JSON with the task id and raw body on taskStatusResult in
 * AiTaskViewModel. loadingState is cleared through the main handler in both outcomes.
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
 * 任务状态回调实现
 */
public final class TaskStatusCallback implements Callback {
    public final AiTaskViewModel viewModel;
    /**
     * Returned with every status result so observers can tell which task's status arrived.
     */
    public final String taskId;

    public TaskStatusCallback(AiTaskViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A failed call clears loading but posts no status, so taskStatusResult keeps its last
        // value.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        // The body is stored as a string, not parsed, for example taskId "t1" with param "b".
        params.put("param", respStr);

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.taskStatusResult.postValue(JsonParser.toJson(params));
        });
    }
}
