/*
 * Passes each request through DataService.Companion.rewrite and proceeds with the returned
 * request, so the chain sends the rewritten request instead of the original.
 */
package com.belmevel.baselib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestRewriteInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request newRequest = DataService.Companion.rewrite(chain.request());
        return chain.proceed(newRequest);
    }
}
