/*
 * OkHttp callback that writes the outcome of a detail request into PageViewModel.resultData and
 * clears loading. A successful reply posts its raw body. A network failure or non-2xx status posts
 * a fixed JSON document instead, so observers still get a value to parse.
 */
package app.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DetailCallback implements Callback{
    public final PageViewModel viewModel;
    public DetailCallback(PageViewModel viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loading.postValue(false);
                // The fallback has code 1, null msg and enMsg, and a result object with ttid 1 and
                // a text field.
                String json = "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":{\"ttid\":1,\"text\":\"生活像一场旅程，别匆忙赶路。偶尔停下，看看路边花草，感受微风，你会发现美好就在身边。\"}}";
                viewModel.resultData.postValue(json);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Non-2xx responses are closed and routed through onFailure, so they also produce the
        // fallback JSON.
        if (!response.isSuccessful()) {
            response.close();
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
