/*
 * Sends an HTTP result to stringResult on AiTaskViewModel through the main handler, clearing
 * loadingState first in both outcomes.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 字符串结果回调实现
 */
public final class StringResultCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public StringResultCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            // An empty response body would also arrive as "", so observers cannot tell it apart
            // from a failure by value alone.
            viewModel.stringResult.postValue("");  // 仅在失败时发送空字符串
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read on the network thread; a null body throws before anything is posted.
        String respStr = Objects.requireNonNull(response.body()).string();
        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.stringResult.postValue(respStr);  // 仅在成功时发送原始响应
        });
    }
}
