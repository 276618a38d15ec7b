/*
 * OkHttp callback that feeds the outcome of a cover request into PageViewModel. A failure or a
 * non-2xx status clears loading and posts an empty string to coverData, and a success posts the
 * raw body.
 */
package app.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CoverCallback implements Callback{
    public final PageViewModel viewModel;
    public CoverCallback(PageViewModel viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loading.postValue(false);
                viewModel.coverData.postValue("");
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Non-2xx responses are closed and sent through onFailure, so observers get the same empty
        // string as for a network error.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("Unexpected code " + response.code()));
            return;
        }
        // string() reads the whole body on OkHttp's callback thread before anything is posted.
        String body = response.body().string();
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loading.postValue(false);
                viewModel.coverData.postValue(body);
            }
        });
    }
}
