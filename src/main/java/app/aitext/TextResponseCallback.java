/*
 * OkHttp callback that reports a text request into an OralTextState. Both outcomes post to its
 * main-thread handler and clear loadingLiveData, and a success also stores the body in
 * textLiveData.
 */
package app.aitext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TextResponseCallback implements Callback {

    public final OralTextState viewModel;

    public TextResponseCallback(OralTextState vm) {
        viewModel = vm;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.handler.post(new Runnable() {
            @Override

            public final void run() {
                viewModel.loadingLiveData.setValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Read here on the callback thread; only the resulting string goes into the posted
        // Runnable.
        String s = response.body().string();
        viewModel.handler.post(new Runnable() {
            @Override

            public final void run() {
                viewModel.loadingLiveData.setValue(false);
                viewModel.textLiveData.setValue(s);
            }
        });
    }
}
