package tos;

import com.belmevel.baselib.net.DataService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import tosrequest.UploadRequest;
import transport.ClientConfig;

/** Puts objects into the storage bucket over HTTP(S): PUT {scheme}://{bucket}.{endpoint}/{key}. */
public class TosClient {

    private final TosConfig config;
    private final OkHttpClient http;

    public TosClient(TosConfig config) {
        this.config = config;
        ClientConfig c = config.clientConfig != null ? config.clientConfig : new ClientConfig();
        this.http = DataService.getOkHttpClient().newBuilder()
                .connectTimeout(c.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(c.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(c.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(config.enableAutoRetry)
                .build();
    }

    /** Uploads the request's body; throws when the server does not accept it. */
    public void upload(UploadRequest request) throws IOException {
        final UploadRequest.Meta meta = request.meta;
        final Source source = Okio.source(request.body);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return meta.contentLength;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeAll(source);
            }

            // The source can be read only once, so the client must not send this body again.
            @Override
            public boolean isOneShot() {
                return true;
            }
        };
        String url = (config.useSsl ? "https://" : "http://") + meta.bucket + "." + config.endpoint + "/" + meta.key;
        Request.Builder builder = new Request.Builder().url(url).put(body);
        try (Response response = http.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
        }
    }

    /** Nothing to release: the client shares the app's dispatcher and connection pool (shutting them down would stop every later request). */
    public void close() {
    }
}
