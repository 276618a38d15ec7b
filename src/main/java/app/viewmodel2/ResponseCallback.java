/*
 * OkHttp callback that sets viewModel.loadingState to false on failure. On success, it reads the
 * body as text and publishes it to textResult after clearing loading.
 */
package app.viewmodel2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final RequestViewModel viewModel;

    public ResponseCallback(RequestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(Boolean.FALSE);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, so it runs here on the OkHttp thread before
        // anything is posted.
        final String text = response.body().string();
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Loading is cleared before the text is posted, so observers see loading end
                // first.
                viewModel.loadingState.postValue(Boolean.FALSE);
                viewModel.textResult.postValue(text);
            }
        });
    }
}
