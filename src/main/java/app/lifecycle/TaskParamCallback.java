/*
 * Pairs a task id with the response body and posts them as JSON to taskParamResult on
 * AiTaskViewModel. loadingState is cleared on the main handler for both outcomes.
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
 * 任务参数回调实现
 */
public final class TaskParamCallback implements Callback {
    public final AiTaskViewModel viewModel;
    /**
     * Echoed into the result so observers know which task the body belongs to.
     */
    public final String taskId;

    public TaskParamCallback(AiTaskViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Failure posts no taskParamResult, only the loading change.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String respStr = Objects.requireNonNull(response.body()).string();
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        // For task "t1" and body "b", the posted JSON holds taskId "t1" and param "b"; the body
        // stays a string and is not parsed.
        params.put("param", respStr);

        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.taskParamResult.postValue(JsonParser.toJson(params));
        });
    }
}
