package com.belmevel.baselib.utils;

import app.http.HttpRequest;

/** Request listener for fire-and-forget reports: the answer is not used. */
public final class NoOpListener implements HttpRequest.HttpCallback {
    @Override
    public final void onSuccess(String result) {
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
    }
}
