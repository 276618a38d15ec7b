/*
 * Hands the chain's request to DataService.Companion.rewrite and proceeds with its result, so
 * later interceptors and the server see the rewritten request.
 */
package com.belmevel.baselib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SecondRequestRewriteInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request newRequest = DataService.Companion.rewrite(chain.request());
        return chain.proceed(newRequest);
    }
}
