/*
 * OkHttp callback that writes a response body into DataViewModel. Success clears loading and posts
 * the raw body to resultData. A failure or non-2xx status only clears loading.
 */
package app.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResultCallback implements Callback {
    public final DataViewModel viewModel;
    public ResultCallback(DataViewModel viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Call call,IOException exception) {
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                // resultData is not touched here, so observers keep whatever body was posted last.
                viewModel.loading.postValue(false);
            }
        });
    }
    @Override
    public final void onResponse(Call call,Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            // Non-2xx responses are closed before being treated as a failure.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        String body = response.body().string();
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loading.postValue(false);
                viewModel.resultData.postValue(body);
            }
        });
    }
}
