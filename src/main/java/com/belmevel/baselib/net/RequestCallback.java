package com.belmevel.baselib.net;

/** Result of an HTTP request made through DataService: the response body, or why it failed. */
public abstract class RequestCallback {

    public abstract void onSuccess(String response);

    public abstract void onFailed(String message);
}
