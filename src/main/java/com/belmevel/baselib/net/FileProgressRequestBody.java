package com.belmevel.baselib.net;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import okio.Okio;

import progress.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps another RequestBody and takes its content type from it. contentLength is not overridden,
 * so it reports RequestBody's default of -1, meaning unknown length.
 */
public class FileProgressRequestBody extends RequestBody {
    public final RequestBody body;
    public BufferedSink sink;
    public final ProgressListener listener;

    public FileProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapping sink is kept in this.sink while the body is written and cleared after it,
        // so a later call (a retry or redirect) wraps its own sink and writes the body again.
        if (this.sink == null) {
            this.sink = Okio.buffer(new ForwardingSink(sink) {
                private long contentLength = 0L;
                private long bytesWritten = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (contentLength == 0L) {
                        contentLength = body.contentLength();
                    }
                    bytesWritten += byteCount;
                    // the share of the body written so far, as a fraction
                    listener.onProgress((float) bytesWritten / contentLength);
                }
            });
            this.body.writeTo(this.sink);
            this.sink.flush();
            this.sink = null;
        }
    }
}
