package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of /papp/ai_video/task_detail for the storyboard editor: ends the loading state and hands
 * the body (or "" on failure) to promptResult.
 */
public final class TaskDetailCallback implements Callback {
    public final AiChangeBoardListViewModel viewModel;

    public TaskDetailCallback(AiChangeBoardListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.promptResult.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.promptResult.postValue(body);
    }
}
