package com.belmevel.baselib.net;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import okio.Okio;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each getClient call builds a client from the shared DataService one (same pool and server
 * rewrite) with its own progress interceptor. The 30-second read timeout bounds each wait for
 * data, not the whole download.
 */
public class OkHttpDownloadHelper {
    /**
     * 获取OkHttpClient
     *
     * @param progressListener 下载进度监听器
     * @return OkHttpClient
     */
    public static OkHttpClient getClient(final ProgressListener progressListener) {
        //这里只需将包含进度监听的ResponseBody设置进去即可
        return DataService.getOkHttpClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    // Registered as a network interceptor, so it sees the body as it arrives on
                    // the wire, before OkHttp's transparent gzip decoding. Progress therefore
                    // counts the same bytes as Content-Length. Responses served from cache do not
                    // pass through here.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 响应体
     */
    public static class ProgressResponseBody extends ResponseBody {
        public final ResponseBody responseBody;
        public final ProgressListener progressListener;
        public BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once and reused. A second wrapper would restart
            // totalBytesRead at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    private long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // read() returns the number of bytes read, or -1 if this source is exhausted.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        //progressListener为自定义的接口
                        if (progressListener != null) {
                            // total is whatever the wrapped body reports, -1 when the length is
                            // unknown. For example, a 1000-byte body read as 600 and then 400
                            // bytes reports (600, 1000, false), (1000, 1000, false), then (1000,
                            // 1000, true) once read returns -1. This runs on the thread reading
                            // the body.
                            progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }

    /**
     * 进度监听器
     */
    public interface ProgressListener {
        /**
         * 下载进度
         *
         * @param progress      目前进度
         * @param total         总进度
         * @param done          是否下载完成
         */
        void onProgress(long progress, long total, boolean done);
    }
}
