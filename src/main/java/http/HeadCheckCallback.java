package http;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HEAD check of a PPT file already on disk, answered on the main thread: 1 the local copy has the
 * remote size, 2 it must be downloaded again, 3 the remote file is gone (the local copy is used),
 * 6 the network failed.
 */
public final class HeadCheckCallback implements Callback {
    public final HttpClientHolder.HttpCallback callback;
    public final File file;

    public HeadCheckCallback(HttpClientHolder.HttpCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        post(6);
    }

    @Override
    public void onResponse(Call call, Response response) {
        int state;
        if (!response.isSuccessful()) {
            state = 3;
        } else {
            String length = response.header("Content-Length");
            state = length != null && length.equals(String.valueOf(file.length())) ? 1 : 2;
        }
        response.close();
        post(state);
    }

    private void post(int state) {
        HttpClientHolder.mainHandler.post(() -> callback.onResultReceived(new HttpClientHolder.HttpResult(state)));
    }
}
