/*
 * HTTP callback that only writes the error code and message, or the response body, to the debug
 * log under the tag "wdc".
 */
package com.belmevel.baselib.utils;

import android.util.Log;

import app.http.HttpRequest;

public final class LogRequestListener implements HttpRequest.HttpCallback {
    @Override // app.http.HttpRequest.HttpCallback
    public final void onError(int code, String message) {
        Log.d("wdc", "onRequestError1_code=" + code + ",msg=" + message);
    }

    @Override // app.http.HttpRequest.HttpCallback
    public final void onSuccess(String response) {
        Log.d("wdc", "pevtreport=" + response);
    }
}
