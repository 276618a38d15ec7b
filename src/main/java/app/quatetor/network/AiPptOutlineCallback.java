/*
 * OkHttp callback for the outline request that moves results onto the main thread of
 * AiPptOutlineViewModel: failure turns loading off, and a response turns loading off and publishes
 * the body through outlineResultLiveData.
 */
package app.quatetor.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AiPptOutlineCallback implements Callback {
    public final AiPptOutlineViewModel host;

    public AiPptOutlineCallback(AiPptOutlineViewModel host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // OkHttp calls back on a worker thread while LiveData.setValue must run on the main
        // thread, hence the post.
        this.host.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                AiPptOutlineCallback.this.host.loadingLiveData.setValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread, since string() consumes the stream and may
        // block.
        final String body = response.body().string();
        this.host.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                AiPptOutlineCallback.this.host.loadingLiveData.setValue(false);
                AiPptOutlineCallback.this.host.outlineResultLiveData.setValue(body);
            }
        });
    }
}
