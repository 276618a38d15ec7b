package com.belmevel.baselib.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for DataService requests: a successful response's body goes to onSuccess, a
 * failed call or an HTTP error status to onFailed. Both run on OkHttp's thread.
 */
public abstract class RequestCallback implements Callback {

    public abstract void onSuccess(String response);

    public abstract void onFailed(String message);

    @Override
    public final void onFailure(Call call, IOException e) {
        onFailed(String.valueOf(e.getMessage()));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            onSuccess(response.body() == null ? "" : response.body().string());
        } else {
            response.close();
            onFailed("HTTP " + response.code());
        }
    }
}
